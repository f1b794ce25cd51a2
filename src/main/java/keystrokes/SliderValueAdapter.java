/*
 * Connects a slider to an integer setting in KeystrokesSettings. getValue reads the stored int
 * through a looked-up call and widens it to double. setValue stores intValue and then invokes a
 * static looked-up method with the KeyTracker and true.
 */
package keystrokes;

import java.lang.reflect.InvocationTargetException;

class SliderValueAdapter implements SliderValue
{
    final KeystrokesSettings config;
    final KeyTracker listener;

    SliderValueAdapter(final KeyTracker listener, final KeystrokesSettings config) {
        this.listener = listener;
        this.config = config;
    }

    @Override
    public double getValue() throws IllegalAccessException {
        try {
            int value;
            try {
                value = (Integer)ReflectionHelper.lookup(21831080160884012L).invoke(this.config, ReflectionHelper.noArgs());
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            return value;
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void setValue(final double value, final int intValue) throws IllegalAccessException {
        try {
            try {
                // Only intValue is written to the config; the listener call after it runs only if
                // this write did not throw.
                ReflectionHelper.lookup(25146083389588119L).invoke(this.config, ReflectionHelper.args(intValue));
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            try {
                ReflectionHelper.lookup(11943565503743411L).invoke(null, ReflectionHelper.args(this.listener, true));
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Lets any Throwable from the reflective calls leave these methods unchanged, even though they
     * declare only IllegalAccessException.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T)thrown;
    }
}
