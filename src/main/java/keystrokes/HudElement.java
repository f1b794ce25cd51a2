package keystrokes;

import java.awt.Color;

import net.minecraft.client.Minecraft;

// Base of the overlay's elements: a place inside the overlay, the game and the mod's settings.
public abstract class HudElement {
    /**
     * Set at construction and read by the element's render; the x and y passed to render are added
     * to it.
     */
    protected int posX;
    protected int posY;
    /**
     * Both are read once, when the element is built, so an element keeps the settings object that
     * was current then.
     */
    protected final Minecraft mc = Minecraft.func_71410_x();
    protected final KeystrokesSettings settings = ModMain.getConfig();
    protected final Chroma chroma = new Chroma();

    public HudElement(int posX, int posY) {
        this.posX = posX;
        this.posY = posY;
    }

    public abstract void render(int x, int y);

    public String getName() {
        return getClass().getSimpleName();
    }

    public int getTextColor() {
        // Packs 0xRRGGBB. Each channel must stay within 0..255 or it spills into its neighbour; 0,
        // 128, 255 gives 0x0080FF.
        return settings.getRed() << 16 | settings.getGreen() << 8 | settings.getBlue();
    }

    public int getPressedTextColor() {
        return settings.getPressedRed() << 16 | settings.getPressedGreen() << 8 | settings.getPressedBlue();
    }

    // Draws in one colour that runs through the hues with time, as drawRainbowString picks them.
    public void drawString(String text, int x, int y) {
        // The hue repeats every 2000 ms. The place shifts it by 10 ms per pixel, so labels at (34,
        // 34) run 680 ms behind the origin.
        float hue = (System.currentTimeMillis() - x * 10 - y * 10) % 2000L / 2000.0F;
        // The chroma test checks that saturation and brightness stay at 0.8.
        mc.field_71466_p.func_78276_b(text, x, y, Color.HSBtoRGB(hue, 0.8F, 0.8F));
    }

    public void drawCenteredString(String text, int x, int y, int color) {
        // Half the width is rounded down, so a label of odd width sits one pixel left of true
        // centre.
        mc.field_71466_p.func_78276_b(text, x - mc.field_71466_p.func_78256_a(text) / 2, y, color);
    }

    // Whether the text runs through the hues instead of the set colours.
    protected class Chroma {
        public boolean isEnabled() {
            return settings.isChroma();
        }
    }
}
