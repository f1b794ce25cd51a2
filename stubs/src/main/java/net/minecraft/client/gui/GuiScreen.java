// Stand-in for the host game's screen (Minecraft 1.8.9): buttons, and the pointer and key events that
// the launcher queues, delivered as the game delivers them.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class GuiScreen extends Gui {
    public Minecraft field_146297_k;
    public final List<GuiButton> field_146292_n = new ArrayList<>();
    public int field_146294_l;
    public int field_146295_m;
    private GuiButton selectedButton;
    private int eventButton = -1;

    public void func_146280_a(Minecraft mc, int width, int height) {
        field_146297_k = mc;
        field_146294_l = width;
        field_146295_m = height;
        field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_() {
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (GuiButton button : field_146292_n) {
            button.func_146112_a(field_146297_k, mouseX, mouseY);
        }
    }

    protected void func_146284_a(GuiButton button) throws IOException {
    }

    /** Escape closes the screen. */
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == Keyboard.KEY_ESCAPE) {
            field_146297_k.func_147108_a(null);
        }
    }

    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (mouseButton != 0) {
            return;
        }
        for (int i = 0; i < field_146292_n.size(); i++) {
            GuiButton button = field_146292_n.get(i);
            if (button.func_146116_c(field_146297_k, mouseX, mouseY)) {
                // Unlike the game, a press here plays no click sound.
                selectedButton = button;
                func_146284_a(button);
            }
        }
    }

    protected void func_146286_b(int mouseX, int mouseY, int state) {
        if (selectedButton != null && state == 0) {
            selectedButton.func_146118_a(mouseX, mouseY);
            selectedButton = null;
        }
    }

    protected void func_146273_a(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {
    }

    /** Delivers the queued pointer events, then the key presses, while this screen is shown. */
    public void func_146269_k() throws IOException {
        // Unlike the game, which reads every queued event, reading stops once this screen is no
        // longer shown, so any later events stay queued.
        for (int[] event; field_146297_k.field_71462_r == this && (event = Mouse.next()) != null; ) {
            if (event[0] >= 0 && event[1] != 0) {
                eventButton = event[0];
                func_73864_a(event[2], event[3], event[0]);
            } else if (event[0] >= 0) {
                eventButton = -1;
                func_146286_b(event[2], event[3], event[0]);
            } else if (eventButton >= 0) {
                // Unlike the game, which passes the milliseconds since the press, a drag always
                // gets 0 here.
                func_146273_a(event[2], event[3], eventButton, 0L);
            }
        }
        for (int[] event; field_146297_k.field_71462_r == this && (event = Keyboard.next()) != null; ) {
            func_73869_a((char) event[1], event[0]);
        }
    }

    public void func_146281_b() {
    }

    public boolean func_73868_f() {
        return true;
    }
}
