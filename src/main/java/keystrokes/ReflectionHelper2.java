/*
 * Runs reflective setup over classes. initAll passes each non-null class in turn to a static
 * method resolved by ReflectionHelper.lookup. registerHooks gathers a class's fields carrying
 * FieldHook and methods carrying MethodHook into lists, then hands each non-empty list as an
 * array, together with the class, to a static looked-up method. Both read the shared static flag
 * enabled at their start and skip their scans when it is set. Each reflective call unwraps
 * InvocationTargetException, so the callee's own exception reaches the caller through rethrow.
 */
package keystrokes;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ReflectionHelper2
{
    /**
     * Read once at the start of both methods; true makes them skip their scans, and initAll may
     * set it to the opposite of the value it read.
     */
    public static boolean enabled;

    private ReflectionHelper2()
    {
    }

    /**
     * Invokes a static looked-up method once for each non-null entry of classes, in order, with
     * that class as its only argument; null entries are stepped over. When enabled is true the
     * loop breaks on its first pass. Afterwards, if KeystrokesSettings.instanceCount is non-zero,
     * enabled is toggled. For example, enabled false, classes {A, null, B} and instanceCount 2
     * give two calls (A, then B) and leave enabled true.
     */
    public static void initAll(final Class<?>... classes) {
        try {
            final boolean skip = ReflectionHelper2.enabled;
            int i = 0;
            while (i < classes.length) {
                final Class<?> clazz = classes[i];
                if (!skip) {
                    if (clazz != null) {
                        try {
                            ReflectionHelper.lookup(15483351762578778L).invoke(null, ReflectionHelper.args(clazz));
                        }
                        catch (InvocationTargetException ex) {
                            // Unwraps the reflective wrapper so callers see the exception the
                            // invoked method itself threw, not InvocationTargetException.
                            throw ex.getTargetException();
                        }
                    }
                    ++i;
                }
                if (skip) {
                    break;
                }
            }
            if (KeystrokesSettings.instanceCount == 0) {
                return;
            }
            ReflectionHelper2.enabled = !skip;
        }
        catch (Throwable t) {
            // Passes any Throwable, checked or not, up unchanged; rethrow never returns, so this
            // throw only tells the compiler the path ends.
            throw rethrow(t);
        }
    }
    
    public static void registerHooks(final Class<?> aClass) {
        try {
            final ArrayList<Field> annotatedFields = new ArrayList<Field>();
            final boolean skip = ReflectionHelper2.enabled;
            final ArrayList<Method> annotatedMethods = new ArrayList<Method>();
            Field[] declaredFields;
            try {
                declaredFields = (Field[])ReflectionHelper.lookup(24899188411570263L).invoke(aClass, ReflectionHelper.noArgs());
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            int n = 0;
            // When enabled was true, the first pass increments KeystrokesSettings.instanceCount
            // and breaks, so a class with at least one field is counted once and a class with no
            // fields is not counted. Otherwise each field whose FieldHook lookup returns non-null
            // is passed to a looked-up call on annotatedFields.
            while (n < declaredFields.length) {
                final Field field = declaredFields[n];
                if (!skip) {
                    Annotation annotation;
                    try {
                        annotation = (Annotation)ReflectionHelper.lookup(24618678435388220L).invoke(field, ReflectionHelper.args(FieldHook.class));
                    }
                    catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    if (annotation != null) {
                        try {
                            ReflectionHelper.lookup(11439678052661622L).invoke(annotatedFields, ReflectionHelper.args(field));
                        }
                        catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    }
                    ++n;
                }
                if (skip) {
                    KeystrokesSettings.instanceCount++;
                    break;
                }
            }
            Method[] declaredMethods;
            try {
                declaredMethods = (Method[])ReflectionHelper.lookup(24483211752922827L).invoke(aClass, ReflectionHelper.noArgs());
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            boolean empty;
            // Only this unskipped path scans methods for MethodHook and registers the collected
            // fields; the two other branches just compute empty for the method step at the end.
            if (!skip) {
                for (int j = 0; j < declaredMethods.length; ++j) {
                    final Method method = declaredMethods[j];
                    Annotation annotation;
                    try {
                        annotation = (Annotation)ReflectionHelper.lookup(24780460851940655L).invoke(method, ReflectionHelper.args(MethodHook.class));
                    }
                    catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    if (annotation != null) {
                        try {
                            ReflectionHelper.lookup(11439678052661622L).invoke(annotatedMethods, ReflectionHelper.args(method));
                        }
                        catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    }
                }
                try {
                    empty = (Boolean)ReflectionHelper.lookup(19927861570866061L).invoke(annotatedFields, ReflectionHelper.noArgs());
                }
                catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (!empty) {
                    try {
                        // The array is sized from the list's own count before the looked-up
                        // conversion call, so the two agree. For example, two hooked fields give a
                        // Field[2], which is then passed with aClass to a static looked-up method.
                        final int size = (Integer)ReflectionHelper.lookup(22630643924760404L).invoke(annotatedFields, ReflectionHelper.noArgs());
                        final Object fieldArray = ReflectionHelper.lookup(24727897710785103L).invoke(annotatedFields, ReflectionHelper.args(new Field[size]));
                        ReflectionHelper.lookup(24553916376144822L).invoke(null, ReflectionHelper.args(aClass, fieldArray));
                    }
                    catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                try {
                    // empty is reassigned from the method list so that the shared step at the end
                    // decides on methods, not on the fields just handled.
                    empty = (Boolean)ReflectionHelper.lookup(19927861570866061L).invoke(annotatedMethods, ReflectionHelper.noArgs());
                }
                catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            else if (declaredMethods.length > 0) {
                try {
                    empty = (Boolean)ReflectionHelper.lookup(19927861570866061L).invoke(annotatedMethods, ReflectionHelper.noArgs());
                }
                catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            else {
                // With no declared methods the field list's emptiness decides the method registration below
                try {
                    empty = (Boolean)ReflectionHelper.lookup(19927861570866061L).invoke(annotatedFields, ReflectionHelper.noArgs());
                }
                catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            // Reached from all three branches; it uses the same size-then-array pattern to pass
            // aClass and the method array to a different static looked-up method.
            if (!empty) {
                try {
                    final int size = (Integer)ReflectionHelper.lookup(22630643924760404L).invoke(annotatedMethods, ReflectionHelper.noArgs());
                    final Object methodArray = ReflectionHelper.lookup(24727897710785103L).invoke(annotatedMethods, ReflectionHelper.args(new Method[size]));
                    ReflectionHelper.lookup(24650156075665874L).invoke(null, ReflectionHelper.args(aClass, methodArray));
                }
                catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Throws its argument as the erased type T, which lets checked exceptions escape methods that
     * do not declare them; the RuntimeException return type exists only so call sites can write
     * throw rethrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T)thrown;
    }
}
