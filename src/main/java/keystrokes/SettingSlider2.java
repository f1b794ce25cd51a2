/*
 * A Forge GuiSlider ranging from 50 to 150 whose position mirrors a scale setting as a percentage.
 * The constructor starts the slider at the config's scale times 100 and keeps a settings object
 * and a KeyTracker. Each updateSlider call writes the new position back to the config divided by
 * 100, then notifies the tracker.
 */
package keystrokes;

import java.lang.reflect.InvocationTargetException;

import net.minecraftforge.fml.client.config.GuiSlider;

public class SettingSlider2 extends GuiSlider
{
    private final KeystrokesSettings config;
    private final KeyTracker listener;
    public static boolean enabled;
    private static final String label;

    static {
        // Decodes the slider label with a repeating XOR key
        final char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 27;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 32;
                    break;
                case 3:
                    key = 82;
                    break;
                case 4:
                    key = 40;
                    break;
                case 5:
                    key = 97;
                    break;
                default:
                    key = 109;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        // The resulting label is the prefix text handed to GuiSlider's constructor.
        label = (new String(chars)).intern();
    }
    
    public SettingSlider2(final int id, final int x, final int y, final int width, final int height, final KeyTracker listener) {
        // Arguments follow GuiSlider's order: prefix label, empty suffix, minimum 50, maximum 150,
        // start value, no decimals, draw the text. For example, a scale of 1.2 starts the slider
        // at 120.
        super(id, x, y, width, height, label, "", 50.0, 150.0, ModMain.getConfig().getScale() * 100.0, false, true);
        try {
            KeystrokesSettings settings;
            try {
                // config comes from a static looked-up no-arg call, separate from the
                // ModMain.getConfig() result used for the start value above.
                settings = (KeystrokesSettings)ReflectionHelper.lookup(9977903890283715L).invoke(null, ReflectionHelper.noArgs());
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            this.config = settings;
            this.listener = listener;
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    @Override
    public void updateSlider() {
        try {
            // The superclass recomputes the slider's value first, so the value read below reflects
            // the new position.
            super.updateSlider();
            try {
                ReflectionHelper.lookup(12159958215279986L).invoke(this.config, ReflectionHelper.args(0));
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            try {
                ReflectionHelper.lookup(12373187862123768L).invoke(this.config, ReflectionHelper.args(0));
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            double value;
            try {
                value = (Double)ReflectionHelper.lookup(12046912228637284L).invoke(this, ReflectionHelper.noArgs());
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            try {
                // Converts back to the scale the config stores: a slider value of 125 becomes
                // 1.25f, the inverse of the constructor's times-100 step.
                ReflectionHelper.lookup(12254190704463423L).invoke(this.config, ReflectionHelper.args((float)(value / 100.0)));
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            try {
                // The listener is notified last, after the config has received the new scale.
                ReflectionHelper.lookup(12218157006537667L).invoke(this.listener, ReflectionHelper.noArgs());
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T)thrown;
    }
}
