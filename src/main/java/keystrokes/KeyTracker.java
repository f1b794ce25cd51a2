/*
 * Settings screen for the overlay: five toggle buttons flip settings flags, two colour buttons
 * open a SettingsGui built from six value adapters, two sliders sit below them, and a left drag on
 * the overlay moves it. Toggles, drags and the static setChanged or resetTime all set one changed
 * flag, and closing the screen saves the settings only when that flag is set. On each frame the
 * handler lays out the overlay before the buttons are drawn, so a drag shows at once.
 */
package keystrokes;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

// The settings screen: parts of the overlay on and off, its colours, scale and fade, and the overlay
// dragged to its place; the settings are saved when the screen closes after a change.
public class KeyTracker extends GuiScreen {
    public static int state;
    private static final String[] TOGGLES = {"Enabled", "Mouse buttons", "Space bar", "CPS", "Chroma"};
    private final KeystrokesSettings settings = ModMain.getConfig();
    /**
     * Set by any toggle, drag or outside call through setChanged or resetTime, and read once on
     * close to decide whether the settings are written.
     */
    private boolean changed;
    private boolean dragging;
    /**
     * Pointer position at the press and the overlay's stored place at that moment; each drag step
     * is measured from these, so rounding does not pile up over many moves.
     */
    private int pressX;
    private int pressY;
    private int startX;
    private int startY;

    /**
     * Static, taking the screen as its first argument, so it can be called through MethodTable
     * with a null receiver; it returns the value it assigned.
     */
    static boolean setChanged(KeyTracker tracker, boolean value) {
        return tracker.changed = value;
    }

    /**
     * Marks the settings as changed, so closing the screen saves them.
     */
    public void resetTime() {
        changed = true;
    }

    @Override
    public void func_73866_w_() {
        // Centres the 200-wide buttons and starts the stack 99 above the middle; rows are 22
        // apart, so with a 427 by 240 screen the stack runs from x 113, y 21 down to the last
        // slider at y 197.
        int x = field_146294_l / 2 - 100;
        int y = field_146295_m / 2 - 99;
        for (int id = 0; id < TOGGLES.length; id++) {
            // Each toggle's id is its index in TOGGLES, which both the click switch and
            // toggleLabel rely on.
            field_146292_n.add(new GuiButton(id, x, y + id * 22, 200, 20, toggleLabel(id)));
        }
        field_146292_n.add(new GuiButton(5, x, y + 110, 200, 20, "Text colour"));
        field_146292_n.add(new GuiButton(6, x, y + 132, 200, 20, "Pressed colour"));
        field_146292_n.add(new SettingSlider2(7, x, y + 154, 200, 20, this));
        field_146292_n.add(new KeystrokeSlider(8, x, y + 176, 200, 20, this));
    }

    private String toggleLabel(int id) {
        // Any id other than 0 to 3 falls through to chroma, so only ids 0 to 4 give a meaningful
        // label.
        boolean on = id == 0 ? settings.isEnabled() : id == 1 ? settings.isMouseShown()
                : id == 2 ? settings.isSpaceShown() : id == 3 ? settings.isCpsShown() : settings.isChroma();
        return TOGGLES[id] + ": " + (on ? "ON" : "OFF");
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        // Ids 0 to 4 flip a flag and go on to mark the change and refresh the label; 5 and 6
        // switch screens and return first; the sliders, 7 and 8, reach default and return.
        switch (button.field_146127_k) {
            case 0:
                settings.setEnabled(!settings.isEnabled());
                break;
            case 1:
                settings.setMouseShown(!settings.isMouseShown());
                break;
            case 2:
                settings.setSpaceShown(!settings.isSpaceShown());
                break;
            case 3:
                settings.setCpsShown(!settings.isCpsShown());
                break;
            case 4:
                settings.setChroma(!settings.isChroma());
                break;
            case 5:
                field_146297_k.func_147108_a(new SettingsGui(new ValueAdapter(this, settings),
                        new SliderValueAdapter(this, settings), new SliderValueAdapterA(this, settings)));
                return;
            case 6:
                field_146297_k.func_147108_a(new SettingsGui(new SliderValueAdapterB(this, settings),
                        new OpacityValueAdapter(this, settings), new ScaleValueAdapter(this, settings)));
                return;
            default:
                return;
        }
        // Only toggles get here; the colour screens report their own changes through the adapters
        // they were given.
        changed = true;
        button.field_146126_j = toggleLabel(button.field_146127_k);
    }

    // A left press on the overlay starts dragging it.
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        double scale = settings.getScale();
        int x = settings.getX();
        int y = settings.getY();
        // The stored place and size are unscaled, so the hit box is multiplied by the scale; with
        // x 10, scale 1.5 and width 74, a press hits between mouseX 15 and 126.
        if (mouseButton == 0 && mouseX >= x * scale && mouseX <= (x + settings.getWidth()) * scale
                && mouseY >= y * scale && mouseY <= (y + settings.getHeight()) * scale) {
            dragging = true;
            pressX = mouseX;
            pressY = mouseY;
            startX = x;
            startY = y;
        }
    }

    // The overlay follows the pointer; its place is kept unscaled.
    @Override
    protected void func_146273_a(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {
        if (dragging) {
            // Screen pixels are divided by the scale to get unscaled units and the cast truncates;
            // at scale 2, a 41-pixel move adds 20 to x.
            settings.setX(startX + (int) ((mouseX - pressX) / settings.getScale()));
            settings.setY(startY + (int) ((mouseY - pressY) / settings.getScale()));
            changed = true;
        }
    }

    @Override
    protected void func_146286_b(int mouseX, int mouseY, int state) {
        super.func_146286_b(mouseX, mouseY, state);
        // Any button's release ends the drag.
        dragging = false;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        ModMain.getHandler().layoutOverlay();
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    public void func_146281_b() {
        // An untouched screen writes nothing to the store.
        if (changed) {
            settings.save();
        }
    }

    /**
     * Keeps the game running behind this screen instead of pausing it.
     */
    @Override
    public boolean func_73868_f() {
        return false;
    }
}
