// Stand-in for the host game's drawing base (Minecraft 1.8.9): fills rectangles into the window image
// and logs each one.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;

public class Gui {
    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
        int x = Math.min(left, right);
        int y = Math.min(top, bottom);
        int x2 = Math.max(left, right);
        int y2 = Math.max(top, bottom);
        Graphics2D pen = GlStateManager.pen();
        pen.setColor(new Color(color, true));
        pen.fillRect(x, y, x2 - x, y2 - y);
        pen.dispose();
        Minecraft.func_71410_x().frameLog.add(String.format("rect %s %s #%08X",
                GlStateManager.place(x, y), GlStateManager.place(x2, y2), color));
    }
}
