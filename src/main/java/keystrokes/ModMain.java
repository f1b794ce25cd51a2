/*
 * Forge entry point for the client mod. Pre-initialization builds the settings object, and
 * initialization registers the overlay, this instance and a client command. A client tick creates
 * a KeyTracker only when enableTicking has raised the pending flag and enabled is false. Most
 * calls look up a Method in MethodTable by numeric key and invoke it reflectively, unwrapping
 * InvocationTargetException. A static initializer fills a five-slot string table that supplies the
 * mod's name constants and the parts of the config path. Because the getters return config and
 * handler directly, they give null until the matching lifecycle handler has run.
 */
package keystrokes;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@Mod(
        modid = "keystrokesmod",
        name = "KeystrokesMod",
        version = "4.1.1",
        acceptedMinecraftVersions = "1.8.9",
        canBeDeactivated = true
)
public class ModMain {
    /**
     * These three constants are set at the end of the static block: modIdName from slot 4,
     * modKeyName from slot 3 and modDirName from slot 0.
     */
    public static final String modIdName;
    public static final String modKeyName;
    public static final String modDirName;
    @FieldHook
    private static KeystrokesSettings config;
    @FieldHook
    private static KeystrokesOverlay handler;
    @FieldHook
    private static boolean pending;
    /**
     * All three event handlers read this flag at entry. onPreInit may flip it, and while it is
     * true onClientTick never creates a KeyTracker.
     */
    public static boolean enabled;
    /**
     * Slots 0 to 4 are filled once by the static block and read by getConfigFile, onPreInit and
     * the name constants.
     */
    private static final String[] strings;

    static {
        // Decodes the string table from two blobs of length-prefixed chunks
        String[] table = new String[5];
        // index counts the entries produced. More than five chunks across both blobs would throw
        // ArrayIndexOutOfBoundsException, and fewer would leave trailing null slots.
        int index = 0;
        String blob = "\000\000\000";
        int blobLength = "\000\000\000".length();
        int chunkLength = 0;
        // With chunkLength 0 and pos -1, the first pass yields a zero-length chunk at position 0.
        // Each blob therefore gives one entry before its first length char is read.
        int pos = -1;
        boolean secondBlob = false;
        while (true) {
            // Steps past the length char just read, or on the first pass onto position 0, so the
            // chunk begins right after it.
            pos++;
            String chunk = blob.substring(pos, pos + chunkLength);
            char[] chars = chunk.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                // The char's position within its chunk, modulo 7, picks one of seven fixed values,
                // and that value is XORed into the char.
                switch (i % 7) {
                    case 0:
                        key = 55;
                        break;
                    case 1:
                        key = 125;
                        break;
                    case 2:
                        key = 14;
                        break;
                    case 3:
                        key = 10;
                        break;
                    case 4:
                        key = 22;
                        break;
                    case 5:
                        key = 82;
                        break;
                    default:
                        key = 121;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            // Interning makes equal strings in the table share one instance.
            table[index++] = new String(chars).intern();
            // Example: a length char of 4 at pos 10 makes the next pass take positions 11 to 14.
            // It then reads the following length char at 15.
            if ((pos += chunkLength) < blobLength) {
                chunkLength = blob.charAt(pos);
                continue;
            }
            // When the first blob runs out, the state is reset for the second; when the second
            // runs out, the loop ends.
            if (secondBlob) {
                break;
            }
            secondBlob = true;
            blob = "";
            blobLength = "".length();
            chunkLength = 0;
            pos = -1;
        }
        strings = table;
        modIdName = strings[4];
        modKeyName = strings[3];
        modDirName = strings[0];
    }

    /**
     * Returns null until onPreInit has assigned the field.
     */
    @MethodHook
    public static KeystrokesSettings getConfig() {
        return config;
    }

    /**
     * Returns null until onInit has assigned the field.
     */
    @MethodHook
    public static KeystrokesOverlay getHandler() {
        return handler;
    }

    /**
     * Only raises the flag. The KeyTracker is created on the next client tick that finds enabled
     * false.
     */
    @MethodHook
    public static void enableTicking() {
        pending = true;
    }

    @MethodHook
    public static File getConfigFile() throws Throwable {
        // Each reflective step below is invoked on the previous step's result, starting with this
        // builder. Two alternating keys feed in strings[1], File.separatorChar, strings[0] and
        // File.separatorChar in turn, and a last no-arg key must return the String used as the
        // path.
        StringBuilder builder = new StringBuilder();
        Object[] args = MethodTable.args(strings[1]);
        Method method = MethodTable.get(10332499643222299L);
        Object result;
        try {
            result = method.invoke(builder, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] args1 = MethodTable.args(File.separatorChar);
        Method method1 = MethodTable.get(19710952542056130L);
        Object result1;
        try {
            result1 = method1.invoke(result, args1);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] args2 = MethodTable.args(strings[0]);
        Method method2 = MethodTable.get(10332499643222299L);
        Object result2;
        try {
            result2 = method2.invoke(result1, args2);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] args3 = MethodTable.args(File.separatorChar);
        Method method3 = MethodTable.get(19710952542056130L);
        Object result3;
        try {
            result3 = method3.invoke(result2, args3);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] args4 = MethodTable.noArgs();
        Method method4 = MethodTable.get(10655554499524749L);
        String path;
        try {
            path = (String) method4.invoke(result3, args4);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        // With an empty parent, java.io.File resolves path against a system-dependent default
        // directory.
        return new File("", path);
    }

    @Mod.EventHandler
    public void onPreInit(FMLPreInitializationEvent event) {
        try {
            // Assigned before the reflective calls, so getConfig returns this object even if a
            // later step throws.
            ModMain.config = new KeystrokesSettings(strings[2]);
            // The value captured here, not the current one, is what gets negated at the end.
            boolean wasEnabled = enabled;
            Object[] args = MethodTable.noArgs();
            Method method = MethodTable.get(29171814708321227L);
            try {
                method.invoke(ModMain.config, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Built from slots 0, 3 and 4, the same strings behind modDirName, modKeyName and
            // modIdName.
            ModStatusReporter reporter = new ModStatusReporter(strings[0], strings[3], strings[4]);
            Object[] reporterArgs = MethodTable.noArgs();
            Method reporterMethod = MethodTable.get(29129492252087228L);
            try {
                reporterMethod.invoke(reporter, reporterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // If the counter is zero, enabled stays as it is; otherwise it becomes the opposite of
            // its value at entry.
            if (KeystrokesSettings.instanceCount == 0) {
                return;
            }
            enabled = !wasEnabled;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Mod.EventHandler
    public void onInit(FMLInitializationEvent event) throws Throwable {
        // Created first, so the registration call below receives a non-null object and getHandler
        // stops returning null.
        ModMain.handler = new KeystrokesOverlay();
        boolean wasEnabled = enabled;
        // The same three-key chain runs twice. It makes a static no-arg call, then a no-arg call
        // on that result, then a call on the second result that takes one object. The overlay goes
        // in first and this instance second; onClientTick carries @SubscribeEvent.
        Object[] args = MethodTable.noArgs();
        Method method = MethodTable.get(17515580577510615L);
        Object result;
        try {
            result = method.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] args1 = MethodTable.noArgs();
        Method method1 = MethodTable.get(17172518106988472L);
        Object bus;
        try {
            bus = method1.invoke(result, args1);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] args2 = MethodTable.args(ModMain.handler);
        Method method2 = MethodTable.get(17396579921859791L);
        try {
            method2.invoke(bus, args2);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] args3 = MethodTable.noArgs();
        Method method3 = MethodTable.get(17515580577510615L);
        Object result1;
        try {
            result1 = method3.invoke(null, args3);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] args4 = MethodTable.noArgs();
        Method method4 = MethodTable.get(17172518106988472L);
        Object bus1;
        try {
            bus1 = method4.invoke(result1, args4);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] args5 = MethodTable.args(this);
        Method method5 = MethodTable.get(17396579921859791L);
        try {
            method5.invoke(bus1, args5);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        // The new command object is handed to a reflective call on Forge's client command handler
        // singleton.
        ClientCommandHandler commandHandler = ClientCommandHandler.instance;
        Object[] args6 = MethodTable.args(new KeystrokesCommand());
        Method method6 = MethodTable.get(22377642447913542L);
        try {
            method6.invoke(commandHandler, args6);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        // One no-arg key is invoked on this, config and handler in that order. The three returned
        // Class objects go, through MethodTable.args, to a static call.
        Class[] classes = new Class[3];
        Object[] args7 = MethodTable.noArgs();
        Method method7 = MethodTable.get(15438723494293731L);
        Class modClass;
        try {
            modClass = (Class) method7.invoke(this, args7);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        classes[0] = modClass;
        Object[] args8 = MethodTable.noArgs();
        Method method8 = MethodTable.get(15438723494293731L);
        Class configClass;
        try {
            // Relies on config having been set by onPreInit; Forge fires pre-initialization before
            // initialization.
            configClass = (Class) method8.invoke(ModMain.config, args8);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        classes[1] = configClass;
        Object[] args9 = MethodTable.noArgs();
        Method method9 = MethodTable.get(15438723494293731L);
        Class handlerClass;
        try {
            handlerClass = (Class) method9.invoke(ModMain.handler, args9);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        classes[2] = handlerClass;
        Object[] args10 = MethodTable.args(classes);
        Method method10 = MethodTable.get(22316261700049734L);
        try {
            method10.invoke(null, args10);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        // The counter grows by one only when enabled was true at entry to this handler.
        if (wasEnabled) {
            KeystrokesSettings.instanceCount = KeystrokesSettings.instanceCount + 1;
        }
    }

    /**
     * Runs on each client tick once this instance is registered. It does nothing unless pending is
     * set and enabled is false.
     */
    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        try {
            boolean wasEnabled = enabled;
            boolean isPending = pending;
            if (!wasEnabled) {
                if (!isPending) {
                    return;
                }
                // A static no-arg call returns the object that the fresh KeyTracker is handed to.
                Object[] args = MethodTable.noArgs();
                Method method = MethodTable.get(11617180262734411L);
                Object target;
                try {
                    target = method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] args1 = MethodTable.args(new KeyTracker());
                Method method1 = MethodTable.get(13948020635313935L);
                try {
                    method1.invoke(target, args1);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Cleared only after both calls succeed, so a throw leaves pending set and the
                // next tick tries again.
                isPending = false;
            }
            // When enabled is true, pending is written back unchanged and the request waits until
            // enabled turns false.
            pending = isPending;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so nothing is checked and the original
        // throwable escapes. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
