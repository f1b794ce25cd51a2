package keystrokes;

public class Keystrokes {
    // The overlay draws only once the mod's settings are loaded.
    public static void verify() {
        // Throws rather than letting the overlay draw with no settings.
        if (ModMain.getConfig() == null) {
            throw new IllegalStateException("settings not loaded");
        }
    }
}
