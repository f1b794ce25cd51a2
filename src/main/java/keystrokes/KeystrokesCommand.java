/*
 * Supplies a CommandBase command whose name and text come from a two-entry string table that the
 * static initializer decodes once. The name method returns names[1]. The text method chains
 * reflective calls, each resolved from a numeric key through Reflection.method: it starts a
 * StringBuilder from names[0], adds the result of a no-argument method invoked on this command,
 * and turns the builder into a String. Running the command makes one static reflective call with
 * no arguments, and sender and args are not used. Every failure is rethrown unchecked through
 * sneakyThrow.
 */
package keystrokes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;

public class KeystrokesCommand extends CommandBase {
    /**
     * Assigned only in the static block. Index 0 is the prefix for the text method and index 1 is
     * the command name, so both entries must exist before any instance method runs.
     */
    private static final String[] names;

    public String func_71517_b() {
        return names[1];
    }

    public String func_71518_a(ICommandSender sender) {
        try {
            StringBuilder builder = new StringBuilder();
            Object[] prefixArgs = Reflection.args(names[0]);
            Method prefixMethod = Reflection.method(10332499643222299L);
            Object withPrefix;
            try {
                // The builder is the receiver here, and the object this call returns becomes the
                // receiver of the call below. The calls must therefore keep this order.
                withPrefix = prefixMethod.invoke(builder, prefixArgs);
            } catch (InvocationTargetException e) {
                // Unwrapping InvocationTargetException means callers see the exception the invoked
                // method threw, not the reflection wrapper.
                throw e.getTargetException();
            }
            Object[] nameArgs = Reflection.noArgs();
            Method nameMethod = Reflection.method(26225896643501424L);
            Object commandName;
            try {
                // The method is invoked on this command with no arguments, and its result, of
                // whatever type, becomes the single argument of the next call.
                commandName = nameMethod.invoke(this, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] appendArgs = Reflection.args(commandName);
            Method appendMethod = Reflection.method(10332499643222299L);
            Object withName;
            try {
                withName = appendMethod.invoke(withPrefix, appendArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] toStringArgs = Reflection.noArgs();
            Method toStringMethod = Reflection.method(10655554499524749L);
            try {
                return (String) toStringMethod.invoke(withName, toStringArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void func_71515_b(ICommandSender sender, String[] args) {
        try {
            Object[] callArgs = Reflection.noArgs();
            Method openMethod = Reflection.method(18110589516756456L);
            try {
                // The null receiver requires the resolved method to be static. Neither the sender
                // nor the arguments reach it.
                openMethod.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /**
     * Returns 0 no matter what state the command is in.
     */
    public int func_82362_a() {
        return 0;
    }

    /**
     * Returns true for every sender, including null, because the parameter is never read.
     */
    public boolean func_71519_b(ICommandSender sender) {
        return true;
    }

    /**
     * Erasure makes the cast to T a no-op, so any Throwable, checked or not, leaves without a
     * throws clause. The RuntimeException return type only lets callers write throw
     * sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // decode the packed command name table
        String[] decoded = new String[2];
        int index = 0;
        String data = "\000";
        int dataLength = data.length();
        char chunkLength = '\000';
        // pos starts at -1 because each pass first steps over one length char. The first chunk is
        // read with chunkLength 0, so the first real length char sits at index 0.
        int pos = -1;
        while (true) {
            pos++;
            // decoded has two slots, so data must yield exactly two chunks. A third chunk would
            // throw ArrayIndexOutOfBoundsException at the store below.
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int charCount = chars.length;
            for (int j = 0; charCount > j; j++) {
                char current = chars[j];
                int key;
                // Each char is XORed with one of seven keys chosen by j % 7, so the char at index
                // 7 of a chunk reuses the key of index 0. The key restarts at every chunk because
                // j resets.
                switch (j % 7) {
                    case 0:
                        key = 101;
                        break;
                    case 1:
                        key = 50;
                        break;
                    case 2:
                        key = 13;
                        break;
                    case 3:
                        key = 33;
                        break;
                    case 4:
                        key = 12;
                        break;
                    case 5:
                        key = 88;
                        break;
                    default:
                        key = 27;
                        break;
                }
                chars[j] = (char) (current ^ key);
            }

            decoded[index++] = new String(chars).intern();
            // pos moves past the chunk just read. Reaching or passing dataLength ends decoding;
            // otherwise the char at pos is the next chunk's length and the next pass steps over
            // it.
            if ((pos += chunkLength) >= dataLength) {
                break;
            }
            chunkLength = data.charAt(pos);
        }
        names = decoded;
    }
}
