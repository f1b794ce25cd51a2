// Stand-in for the host game's key binding (Minecraft 1.8.9): a key code, as the keystrokes mod reads it.
package net.minecraft.client.settings;

public class KeyBinding {
    private final int keyCode;

    public KeyBinding(String description, int keyCode, String category) {
        // Description and category are dropped here; the game keeps both.
        this.keyCode = keyCode;
    }

    public int func_151463_i() {
        return keyCode;
    }
}
