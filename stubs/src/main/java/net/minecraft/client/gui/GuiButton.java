// Stand-in for the host game's button (Minecraft 1.8.9): a plain box with its label, drawn into the
// window image.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiButton extends Gui {
    public int field_146127_k;
    public int field_146128_h;
    public int field_146129_i;
    public int field_146120_f;
    public int field_146121_g;
    public String field_146126_j;

    public GuiButton(int id, int x, int y, int width, int height, String text) {
        field_146127_k = id;
        field_146128_h = x;
        field_146129_i = y;
        field_146120_f = width;
        field_146121_g = height;
        field_146126_j = text;
    }

    /** Draws the button; a slider draws its knob in between. */
    public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
        boolean hovered = isUnder(mouseX, mouseY);
        func_73734_a(field_146128_h, field_146129_i, field_146128_h + field_146120_f, field_146129_i + field_146121_g,
                hovered ? 0xFF7D8CC4 : 0xFF6F6F6F);
        func_146119_b(mc, mouseX, mouseY);
        FontRenderer font = mc.field_71466_p;
        font.func_78276_b(field_146126_j, field_146128_h + field_146120_f / 2 - font.func_78256_a(field_146126_j) / 2,
                field_146129_i + (field_146121_g - 8) / 2, hovered ? 0xFFFFA0 : 0xE0E0E0);
    }

    protected void func_146119_b(Minecraft mc, int mouseX, int mouseY) {
    }

    /** Whether a press at the point hits the button. */
    public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY) {
        // Any press inside counts here; the game also requires the button to be enabled and
        // visible.
        return isUnder(mouseX, mouseY);
    }

    private boolean isUnder(int mouseX, int mouseY) {
        return mouseX >= field_146128_h && mouseY >= field_146129_i
                && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
    }

    public void func_146118_a(int mouseX, int mouseY) {
    }
}
