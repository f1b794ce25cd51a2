package keystrokes;

import java.lang.reflect.Method;

// Another name of MethodTable.
public class Reflection extends MethodTable {
    /**
     * This is the same as get(id); an unknown number throws.
     */
    public static Method method(long id) {
        return get(id);
    }
}
