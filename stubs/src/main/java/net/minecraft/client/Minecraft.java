// Stand-in for the host game's client (Minecraft 1.8.9), not the game itself: it holds only what
// the keystrokes mod calls and the launcher needs, written from those calls, and draws into an image.
package net.minecraft.client;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.settings.GameSettings;

public class Minecraft {
    private static Minecraft instance;

    public final GameSettings field_71474_y = new GameSettings();
    public GuiScreen field_71462_r;
    /** In a world, with focus. */
    public boolean field_71415_G = true;
    public final FontRenderer field_71466_p = new FontRenderer();
    public final int field_71443_c = 854;
    public final int field_71440_d = 480;
    /** The window, and what was drawn into it since the frame began, a line each. */
    public final BufferedImage window = new BufferedImage(field_71443_c, field_71440_d, BufferedImage.TYPE_INT_ARGB);
    public final List<String> frameLog = new ArrayList<>();

    /** The game made last is the game. */
    public Minecraft() {
        instance = this;
    }

    public static Minecraft func_71410_x() {
        return instance;
    }

    /** Displays a screen: the old one is closed, the new one sized; null gives focus back to the game. */
    public void func_147108_a(GuiScreen screen) {
        if (field_71462_r != null) {
            field_71462_r.func_146281_b();
        }
        field_71462_r = screen;
        // Null here always leaves no screen open; the game shows its main menu instead when no
        // world is loaded.
        field_71415_G = screen == null;
        if (screen != null) {
            ScaledResolution resolution = new ScaledResolution(this);
            screen.func_146280_a(this, resolution.func_78326_a(), resolution.func_78328_b());
        }
    }

    /** Begins a frame: the world is a plain fill, and the log starts empty. */
    public void drawWorld() {
        Graphics2D pen = window.createGraphics();
        pen.setColor(new Color(0x78A7FF));
        pen.fillRect(0, 0, field_71443_c, field_71440_d);
        pen.dispose();
        frameLog.clear();
    }
}
