// Stand-in for the host game's text formatting codes (Minecraft 1.8.9): the one code that the
// keystrokes mod uses.
package net.minecraft.util;

public enum EnumChatFormatting {
    STRIKETHROUGH('m');

    private final char code;

    EnumChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
