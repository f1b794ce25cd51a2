// Stand-in for the host game's font (Minecraft 1.8.9): 6 units a character, 4 for a space; section-sign
// formatting codes are not drawn. Draws into the window image and logs each string.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;

public class FontRenderer {
    private static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 9);

    public int func_78276_b(String text, int x, int y, int color) {
        if ((color & 0xFC000000) == 0) {
            color |= 0xFF000000;
        }
        String shown = visible(text);
        Minecraft.func_71410_x().frameLog.add(String.format("text %s #%06X %s",
                GlStateManager.place(x, y), color & 0xFFFFFF, shown));
        Graphics2D pen = GlStateManager.pen();
        pen.setFont(FONT);
        pen.setColor(new Color(color, true));
        for (char c : shown.toCharArray()) {
            pen.drawString(String.valueOf(c), x, y + 7);
            x += func_78263_a(c);
        }
        pen.dispose();
        return x;
    }

    public int func_78256_a(String text) {
        int width = 0;
        for (char c : visible(text).toCharArray()) {
            width += func_78263_a(c);
        }
        return width;
    }

    public int func_78263_a(char c) {
        // Every other character is 6 wide here; the game measures each glyph, so widths differ.
        return c == '\u00a7' ? -1 : c == ' ' ? 4 : 6;
    }

    private static String visible(String text) {
        return text.replaceAll("\u00a7.", "");
    }
}
