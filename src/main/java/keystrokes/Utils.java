/*
 * Static helpers: random string and char picking backed by one shared Random, ARGB unpacking into
 * java.awt.Color, and clamping for float, double and int. Most calls go through methods resolved
 * from numeric keys by Reflection.method, with InvocationTargetException unwrapped so the callee's
 * own exception propagates. The public flag is read at the start of randomString and of each clamp
 * and changes which path they take. fromArgb inverts flag whenever
 * KeystrokesSettings.instanceCount is non-zero, so calling fromArgb can change the results of
 * later calls to the other helpers.
 */
package keystrokes;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Random;

public abstract class Utils {
    /**
     * Ten entries, so pickDigit needs its random call to return an index from 0 to 9.
     */
    private static char[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    private static char[] POOL = {};
    private static Random random = new Random();
    public static boolean flag;

    public static String randomString(int length) {
        try {
            // skip is a snapshot of flag, so a change to flag during the call, for example by
            // fromArgb, does not change this call's path.
            boolean skip = flag;
            StringBuilder builder = new StringBuilder();
            int count = 0;
            String result;

            while (true) {
                // The block is left in three ways. continue restarts the while and re-enters the
                // block to append another char, break built jumps to the untrimmed toString below
                // it, and the fallback returns directly.
                built: {
                    // With flag clear, each pass appends one Character returned by a static
                    // no-argument call and continues until count reaches length. With flag set,
                    // the first append breaks out, so the result holds at most one char.
                    if (count < length) {
                        Object[] charArgs = Reflection.noArgs();
                        Method charMethod = Reflection.method(19653248109957839L);
                        char next;
                        try {
                            next = (Character) charMethod.invoke(null, charArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] appendArgs = Reflection.args(next);
                        Method appendMethod = Reflection.method(19710952542056130L);
                        try {
                            appendMethod.invoke(builder, appendArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        count++;
                        if (skip) {
                            break built;
                        }

                        if (!skip) {
                            continue;
                        }

                        int instances = KeystrokesSettings.instanceCount;
                        instances++;
                        KeystrokesSettings.instanceCount = instances;
                    }

                    // Reached once count is not below length. This trimmed copy becomes the result
                    // only when flag is set; with flag clear it is used just to test for
                    // emptiness.
                    Object[] toStringArgs = Reflection.noArgs();
                    Method toStringMethod = Reflection.method(10655554499524749L);
                    Object text;
                    try {
                        text = toStringMethod.invoke(builder, toStringArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] trimArgs = Reflection.noArgs();
                    Method trimMethod = Reflection.method(19775775476570694L);
                    try {
                        result = (String) trimMethod.invoke(text, trimArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // With flag set, this leaves the while, and the result is trimmed once more at
                    // the end.
                    if (skip) {
                        break;
                    }

                    Object[] emptyArgs = Reflection.noArgs();
                    Method emptyMethod = Reflection.method(18211505784405590L);
                    boolean empty;
                    try {
                        empty = (Boolean) emptyMethod.invoke(result, emptyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // A non-empty trim leads to a rebuild of result from the untrimmed builder
                    // below, which is trimmed only at the end. An empty one happens when length is
                    // 0 or negative, or when every appended char trims away.
                    if (!empty) {
                        break built;
                    }

                    // nothing usable was built: fall back to a character followed by a number
                    StringBuilder fallback = new StringBuilder();
                    Object[] firstArgs = Reflection.noArgs();
                    Method firstMethod = Reflection.method(19653248109957839L);
                    char first;
                    try {
                        first = (Character) firstMethod.invoke(null, firstArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] appendCharArgs = Reflection.args(first);
                    Method appendCharMethod = Reflection.method(19710952542056130L);
                    Object withChar;
                    try {
                        withChar = appendCharMethod.invoke(fallback, appendCharArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] separatorArgs = Reflection.args("");
                    Method separatorMethod = Reflection.method(10332499643222299L);
                    Object withSeparator;
                    try {
                        withSeparator = separatorMethod.invoke(withChar, separatorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The fallback is one Character from the same static call, followed by an int
                    // from a static call given 100. It is returned without the final trim.
                    Object[] numberArgs = Reflection.args(100);
                    Method numberMethod = Reflection.method(19864252720411141L);
                    int number;
                    try {
                        number = (Integer) numberMethod.invoke(null, numberArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] appendNumberArgs = Reflection.args(number);
                    Method appendNumberMethod = Reflection.method(16217501389923663L);
                    Object withNumber;
                    try {
                        withNumber = appendNumberMethod.invoke(withSeparator, appendNumberArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] fallbackStringArgs = Reflection.noArgs();
                    Method fallbackStringMethod = Reflection.method(10655554499524749L);
                    try {
                        return (String) fallbackStringMethod.invoke(withNumber, fallbackStringArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                Object[] builtArgs = Reflection.noArgs();
                Method builtMethod = Reflection.method(10655554499524749L);
                try {
                    result = (String) builtMethod.invoke(builder, builtArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // With flag set, the builder after the first append is returned untrimmed. With
                // flag clear, control falls to the final trim.
                if (skip) {
                    return result;
                }
                break;
            }

            Object[] finalTrimArgs = Reflection.noArgs();
            Method finalTrimMethod = Reflection.method(19775775476570694L);
            try {
                result = (String) finalTrimMethod.invoke(result, finalTrimArgs);
                return result;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static int nextRandomInt() throws Throwable {
        Object[] callArgs = Reflection.noArgs();
        Method nextMethod = Reflection.method(20991024902876442L);
        try {
            // A no-argument method on the shared random; its result must be an Integer.
            return (Integer) nextMethod.invoke(random, callArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    public static int nextBoundedInt(int bound) throws Throwable {
        // bound, 0 and Integer.MAX_VALUE go to a static call, and the int it returns is the only
        // argument of the call on random that produces the result.
        Object[] limitArgs = Reflection.args(bound, 0, Integer.MAX_VALUE);
        Method limitMethod = Reflection.method(20691834494479998L);
        int limited;
        try {
            limited = (Integer) limitMethod.invoke(null, limitArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] nextArgs = Reflection.args(limited);
        Method nextMethod = Reflection.method(17784623078590655L);
        try {
            return (Integer) nextMethod.invoke(random, nextArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    public static char pickPoolChar() throws Throwable {
        // The random call is given POOL.length, and its result indexes POOL directly, so that
        // result must lie between 0 and POOL.length - 1, or an ArrayIndexOutOfBoundsException
        // escapes.
        Object[] nextArgs = Reflection.args(POOL.length);
        Method nextMethod = Reflection.method(17784623078590655L);
        int index;
        try {
            index = (Integer) nextMethod.invoke(random, nextArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        return POOL[index];
    }

    public static char pickChar(char... chars) throws Throwable {
        // Same rule with the caller's chars. Calling with no arguments passes an array of length
        // 0.
        Object[] nextArgs = Reflection.args(chars.length);
        Method nextMethod = Reflection.method(17784623078590655L);
        int index;
        try {
            index = (Integer) nextMethod.invoke(random, nextArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        return chars[index];
    }

    public static char pickDigit() throws Throwable {
        Object[] nextArgs = Reflection.args(DIGITS.length);
        Method nextMethod = Reflection.method(17784623078590655L);
        int index;
        try {
            index = (Integer) nextMethod.invoke(random, nextArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        return DIGITS[index];
    }

    public static Color fromArgb(int argb) {
        boolean previous = flag;

        Color color;
        try {
            // Bits 16 to 23 are red, 8 to 15 green, 0 to 7 blue and 24 to 31 alpha, and & 255
            // masks the sign bits that >> copies in. Example: 0x80FF8000 gives red 255, green 128,
            // blue 0 and alpha 128, where argb >> 24 alone is -128.
            color = new Color(argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >> 24 & 255);
            // When instanceCount is 0, the method returns without touching flag. Otherwise flag is
            // set to the opposite of the value read at entry.
            if (KeystrokesSettings.instanceCount == 0) {
                return color;
            }

            flag = !previous;
        } catch (NumberFormatException e) {
            throw e;
        }

        return color;
    }

    public static float clamp(float value, float min, float max) {
        boolean inverted = flag;
        int comparison;
        float result;

        // With flag clear, a value below min returns min, a value above max returns max, and
        // anything else, including a value equal to either bound, returns value. Example: clamp(5,
        // 0, 3) passes the min test, compares 1 against 3, and returns 3. NaN fails both
        // comparisons and comes back unchanged. With flag set, the block is left after the min
        // comparison, so the last line returns max whenever value is greater than min and returns
        // value otherwise.
        check: {
            try {
                comparison = value < min ? -1 : value == min ? 0 : 1;
                if (inverted) {
                    break check;
                }

                if (comparison < 0) {
                    return min;
                }
            } catch (NumberFormatException e) {
                throw e;
            }

            result = value;
            if (inverted) {
                return result;
            }

            comparison = result > max ? 1 : result == max ? 0 : -1;
        }

        result = comparison > 0 ? max : value;
        return result;
    }

    public static double clamp(double value, double min, double max) {
        boolean inverted = flag;
        int comparison;
        double result;

        // Same paths as the float version. With flag clear, clamp(-1.5, 0, 1) returns 0 at the
        // first test.
        check: {
            try {
                comparison = value < min ? -1 : value == min ? 0 : 1;
                if (inverted) {
                    break check;
                }

                if (comparison < 0) {
                    return min;
                }
            } catch (NumberFormatException e) {
                throw e;
            }

            result = value;
            if (inverted) {
                return result;
            }

            comparison = result > max ? 1 : result == max ? 0 : -1;
        }

        result = comparison > 0 ? max : value;
        return result;
    }

    public static int clamp(int value, int min, int max) {
        boolean inverted = flag;
        int current;
        int bound;

        // current and bound first hold value and min, then value and max. Example: clamp(-2, 0,
        // 10) returns 0 at the first test, and clamp(12, 0, 10) ends at the last line with 10.
        // With flag set, bound stays min, so the last line returns max whenever value is greater
        // than min.
        check: {
            try {
                current = value;
                bound = min;
                if (inverted) {
                    break check;
                }

                if (current < bound) {
                    return min;
                }
            } catch (NumberFormatException e) {
                throw e;
            }

            current = value;
            if (inverted) {
                return current;
            }

            bound = max;
        }

        current = current > bound ? max : value;
        return current;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
