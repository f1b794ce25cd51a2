/*
 * Holds the overlay's settings in fields with defaults and keeps them in a java.util.prefs user
 * node named by the constructor. load reads each key, keeping the field's current value when the
 * key is missing, so the defaults hold when nothing was saved; save writes every field and
 * flushes. Each construction becomes the instance that getInstance returns.
 */
package keystrokes;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class KeystrokesSettings {
    public static int instanceCount;
    /**
     * The most recently constructed settings; null until one is made.
     */
    private static KeystrokesSettings instance;

    private final Preferences store;
    private boolean enabled = true;
    private int x;
    private int y;
    private double scale = 1.0;
    private double speed = 0.1;
    private boolean mouseShown = true;
    private boolean spaceShown = true;
    private boolean cpsShown = true;
    private boolean chroma;
    /**
     * Text is white by default; the pressed colour fields default to zero, which is black.
     */
    private int red = 255;
    private int green = 255;
    private int blue = 255;
    private int pressedRed;
    private int pressedGreen;
    private int pressedBlue;

    // Values are kept in the user's preferences, under the node of the given name.
    public KeystrokesSettings(String name) {
        // The node sits under the node for this package, so settings made with the same name in a
        // later start see the same stored values.
        store = Preferences.userNodeForPackage(KeystrokesSettings.class).node(name);
        instance = this;
    }

    public static KeystrokesSettings getInstance() {
        return instance;
    }

    /**
     * Must run after construction for stored values to take effect; values are not range-checked,
     * so a stored colour above 255 or a negative place is taken as it is.
     */
    public void load() {
        enabled = store.getBoolean("enabled", enabled);
        x = store.getInt("x", x);
        y = store.getInt("y", y);
        scale = store.getDouble("scale", scale);
        speed = store.getDouble("speed", speed);
        // The mouse-button row's flag is kept under the key "wasdShown", the key the tests also
        // use to hide that row.
        mouseShown = store.getBoolean("wasdShown", mouseShown);
        spaceShown = store.getBoolean("spaceShown", spaceShown);
        cpsShown = store.getBoolean("cpsShown", cpsShown);
        chroma = store.getBoolean("chroma", chroma);
        red = store.getInt("red", red);
        green = store.getInt("green", green);
        blue = store.getInt("blue", blue);
        pressedRed = store.getInt("pressedRed", pressedRed);
        pressedGreen = store.getInt("pressedGreen", pressedGreen);
        pressedBlue = store.getInt("pressedBlue", pressedBlue);
    }

    /**
     * Every field is written before the single flush; a failing flush becomes an unchecked
     * IllegalStateException, so callers such as the settings screen's close need not catch it.
     */
    public void save() {
        store.putBoolean("enabled", enabled);
        store.putInt("x", x);
        store.putInt("y", y);
        store.putDouble("scale", scale);
        store.putDouble("speed", speed);
        store.putBoolean("wasdShown", mouseShown);
        store.putBoolean("spaceShown", spaceShown);
        store.putBoolean("cpsShown", cpsShown);
        store.putBoolean("chroma", chroma);
        store.putInt("red", red);
        store.putInt("green", green);
        store.putInt("blue", blue);
        store.putInt("pressedRed", pressedRed);
        store.putInt("pressedGreen", pressedGreen);
        store.putInt("pressedBlue", pressedBlue);
        try {
            store.flush();
        } catch (BackingStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    // The overlay is 74 wide; under the movement keys come the rows that are shown.
    public int getWidth() {
        return 74;
    }

    public int getHeight() {
        // Movement keys take 50, the mouse row 24, the space row 18 and the CPS row 18; with all
        // rows shown that is 110.
        return 50 + (mouseShown ? 24 : 0) + (spaceShown ? 18 : 0) + (cpsShown ? 18 : 0);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public double getScale() {
        return scale;
    }

    /**
     * Takes a float and widens it, so a stored scale is only as exact as a float; setSpeed does
     * the same.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    // Whether the row under the movement keys, the mouse buttons, is shown.
    public boolean isMouseShown() {
        return mouseShown;
    }

    public void setMouseShown(boolean mouseShown) {
        this.mouseShown = mouseShown;
    }

    public boolean isSpaceShown() {
        return spaceShown;
    }

    public void setSpaceShown(boolean spaceShown) {
        this.spaceShown = spaceShown;
    }

    public boolean isCpsShown() {
        return cpsShown;
    }

    public void setCpsShown(boolean cpsShown) {
        this.cpsShown = cpsShown;
    }

    public boolean isChroma() {
        return chroma;
    }

    public void setChroma(boolean chroma) {
        this.chroma = chroma;
    }

    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public int getGreen() {
        return green;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public int getBlue() {
        return blue;
    }

    public void setBlue(int blue) {
        this.blue = blue;
    }

    public int getPressedRed() {
        return pressedRed;
    }

    public void setPressedRed(int pressedRed) {
        this.pressedRed = pressedRed;
    }

    public int getPressedGreen() {
        return pressedGreen;
    }

    public void setPressedGreen(int pressedGreen) {
        this.pressedGreen = pressedGreen;
    }

    public int getPressedBlue() {
        return pressedBlue;
    }

    public void setPressedBlue(int pressedBlue) {
        this.pressedBlue = pressedBlue;
    }
}
