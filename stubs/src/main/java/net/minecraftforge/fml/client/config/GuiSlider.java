// Stand-in for Forge's slider button (1.8.9): a value between a minimum and a maximum, set from the
// pointer by a press or a drag.
package net.minecraftforge.fml.client.config;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;

public class GuiSlider extends GuiButton {
    /** Where the knob stands, from 0 to 1. */
    public double sliderValue;
    public String dispString;
    public String suffix;
    public double minValue;
    public double maxValue;
    public boolean showDecimal;
    public boolean drawString;
    public boolean dragging;

    public GuiSlider(int id, int xPos, int yPos, int width, int height, String prefix, String suf, double minVal,
            double maxVal, double currentVal, boolean showDec, boolean drawStr) {
        super(id, xPos, yPos, width, height, prefix);
        dispString = prefix;
        suffix = suf;
        minValue = minVal;
        maxValue = maxVal;
        showDecimal = showDec;
        drawString = drawStr;
        setValue(currentVal);
        field_146126_j = label();
    }

    /**
     * Unlike Forge's slider, this stub notifies no change handler here.
     */
    public void updateSlider() {
        sliderValue = Math.max(0, Math.min(1, sliderValue));
        field_146126_j = label();
    }

    public double getValue() {
        return minValue + (maxValue - minValue) * sliderValue;
    }

    public int getValueInt() {
        return (int) Math.round(getValue());
    }

    public void setValue(double value) {
        sliderValue = (value - minValue) / (maxValue - minValue);
    }

    @Override
    public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY) {
        if (!super.func_146116_c(mc, mouseX, mouseY)) {
            return false;
        }
        dragging = true;
        slideTo(mouseX);
        return true;
    }

    /** While dragged, the knob follows the pointer; then it is drawn. */
    @Override
    protected void func_146119_b(Minecraft mc, int mouseX, int mouseY) {
        if (dragging) {
            slideTo(mouseX);
        }
        // Forge draws the knob from the button texture, and only when the slider is visible; this
        // stub always fills a plain rectangle.
        int knob = field_146128_h + (int) (sliderValue * (field_146120_f - 8));
        func_73734_a(knob, field_146129_i, knob + 8, field_146129_i + field_146121_g, 0xFFC6C6C6);
    }

    @Override
    public void func_146118_a(int mouseX, int mouseY) {
        dragging = false;
    }

    private void slideTo(int mouseX) {
        sliderValue = (mouseX - (field_146128_h + 4)) / (double) (field_146120_f - 8);
        updateSlider();
    }

    private String label() {
        if (!drawString) {
            return "";
        }
        // Decimals are not cut to a set precision here, as Forge does.
        return dispString + (showDecimal ? String.valueOf(getValue()) : String.valueOf(getValueInt())) + suffix;
    }
}
