package keystrokes;

// The game's text formatting codes.
public enum TextFormat {
    STRIKETHROUGH('m');

    private final char code;

    TextFormat(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
