/*
 * Draws one movement key each frame as a 22 by 22 box at its offset from the overlay's corner.
 * Each frame the key's current state is compared with the last seen one, and a change restarts the
 * fade clock; box shade and label brightness are then derived from the time since that change and
 * the speed setting. The label is drawn in the running hue when chroma is on, otherwise in the
 * pressed colour while held or the set colour scaled by the fade.
 */
package keystrokes;

import java.awt.Color;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.settings.KeyBinding;
import org.lwjgl.input.Keyboard;

// A movement key: a 22x22 box that lights up while the key is held and fades when it is let go.
public class KeystrokeOverlay2 extends HudElement {
    private final KeyBinding key;
    /**
     * Starts true, so the first frame with the key up counts as a change and starts the clock from
     * the current time.
     */
    private boolean wasPressed = true;
    private long lastTime;

    public KeystrokeOverlay2(KeyBinding key, int x, int y) {
        super(x, y);
        this.key = key;
    }

    @Override
    @MethodHook
    public void render(int x, int y) {
        int keyCode = key.func_151463_i();
        boolean pressed = Keyboard.isKeyDown(keyCode);
        if (pressed != wasPressed) {
            wasPressed = pressed;
            lastTime = System.currentTimeMillis();
        }
        double speed = settings.getSpeed();
        long elapsed = System.currentTimeMillis() - lastTime;
        // Shade moves speed times 5 per millisecond; at the default speed 0.1 that is 0.5, so a
        // held key reaches full 255 after 510 ms.
        int shade = pressed ? Math.min(255, (int) (speed * 5.0 * elapsed)) : Math.max(0, 255 - (int) (speed * 5.0 * elapsed));
        // With the default speed 0.1 the divisor is 0.2 ms, so the fade is complete almost at
        // once.
        double fade = pressed ? Math.max(0.0, 1.0 - elapsed / (speed * 2.0)) : Math.min(1.0, elapsed / (speed * 2.0));
        // A black base with alpha 120 (0x78) plus the shade in every channel; a fully lit box
        // gives #78FFFFFF, an unlit one #78000000.
        Gui.func_73734_a(x + posX, y + posY, x + posX + 22, y + posY + 22,
                new Color(0, 0, 0, 120).getRGB() + (shade << 16) + (shade << 8) + shade);
        int color = getTextColor();
        // Each channel of the set text colour is scaled by the fade over opaque black.
        int fadedColor = new Color(0, 0, 0).getRGB() + ((int) ((color >> 16 & 0xFF) * fade) << 16)
                + ((int) ((color >> 8 & 0xFF) * fade) << 8) + (int) ((color & 0xFF) * fade);
        String label = Keyboard.getKeyName(keyCode);
        int labelX = x + posX + 11;
        if (chroma.isEnabled()) {
            drawString(label, labelX - mc.field_71466_p.func_78256_a(label) / 2, y + posY + 8);
        } else {
            drawCenteredString(label, labelX, y + posY + 8, pressed ? getPressedTextColor() : fadedColor);
        }
    }
}
