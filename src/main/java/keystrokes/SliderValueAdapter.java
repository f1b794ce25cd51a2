package keystrokes;

import java.lang.reflect.InvocationTargetException;

class SliderValueAdapter implements SliderValue
{
    final KeystrokesSettings config;
    final KeyTracker listener;

    SliderValueAdapter(final KeyTracker a1, final KeystrokesSettings a2) {
        super();
        this.listener = a1;
        this.config = a2;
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
    public void setValue(final double a1, final int a2) throws IllegalAccessException {
        try {
            try {
                ReflectionHelper.lookup(25146083389588119L).invoke(this.config, ReflectionHelper.args(a2));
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

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T)thrown;
    }
}
