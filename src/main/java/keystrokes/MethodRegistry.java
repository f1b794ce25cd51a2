package keystrokes;

import java.lang.reflect.Method;

// Another name of MethodTable.
public class MethodRegistry extends MethodTable {
    /**
     * This is the same as get(id), and an unknown number throws IllegalArgumentException.
     */
    public static Method lookup(long id) {
        return get(id);
    }
}
