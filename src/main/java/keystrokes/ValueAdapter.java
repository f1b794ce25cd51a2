/*
 * Implements SliderValue over one KeystrokesSettings object, telling the KeyTracker owner after
 * each write. getValue reads an Integer from target through a resolved no-argument method and
 * widens it to double. setValue writes the rounded int to target and then makes a static call with
 * owner and true. Both rethrow any Throwable unchecked, so callers can receive exceptions other
 * than the declared IllegalAccessException.
 */
package keystrokes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class ValueAdapter implements SliderValue {
    final KeystrokesSettings target;
    final KeyTracker owner;

    /**
     * Both fields are final, so each adapter stays tied to one owner and one target for its
     * lifetime.
     */
    ValueAdapter(KeyTracker owner, KeystrokesSettings target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public double getValue() throws IllegalAccessException {
        try {
            Object[] getArgs = Reflection.noArgs();
            Method getMethod = Reflection.method(22032821537494916L);
            int value;
            try {
                // The resolved method must return an Integer. A null result would throw
                // NullPointerException when unboxed into value.
                value = (Integer) getMethod.invoke(this.target, getArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return value;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void setValue(double value, int rounded) throws IllegalAccessException {
        try {
            // Only rounded is passed on; the double value is not used by this method.
            Object[] setArgs = Reflection.args(rounded);
            Method setMethod = Reflection.method(25450891092523486L);
            try {
                setMethod.invoke(this.target, setArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // notify the owning tracker of the change
            Object[] updateArgs = Reflection.args(this.owner, true);
            // Runs only after the write returned without throwing, so a failed write produces no
            // call with owner.
            Method updateMethod = Reflection.method(11943565503743411L);
            try {
                updateMethod.invoke(null, updateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
