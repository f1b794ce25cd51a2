/*
 * Gives MethodTable.get two more names, lookup and method, and inherits the args helpers the tests
 * call through this class.
 */
package keystrokes;

import java.lang.reflect.Method;

// Another name of MethodTable.
public class ReflectionHelper extends MethodTable {
    public static Method lookup(long id) {
        return get(id);
    }

    public static Method method(long id) {
        return get(id);
    }
}
