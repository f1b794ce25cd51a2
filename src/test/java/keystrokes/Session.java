package keystrokes;

import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import net.minecraft.client.main.Main;

// Drives the mod as the launcher does: the game stand-in started with the mod, then launcher commands.
final class Session {
    /**
     * The user preferences node of this package; start clears it, so each test begins with only
     * the values it passes.
     */
    static final Preferences SAVED = Preferences.userNodeForPackage(KeystrokesSettings.class);

    private Session() {
    }

    /** Starts the game with the mod, over the saved settings given as key, value, key, value... */
    static void start(Object... saved) throws Exception {
        SAVED.clear();
        for (int i = 0; i < saved.length; i += 2) {
            // Each value is stored as its String.valueOf text.
            SAVED.put((String) saved[i], String.valueOf(saved[i + 1]));
        }
        restart();
    }

    /** Starts the game again over what is saved now. */
    static void restart() throws Exception {
        Main.start(ModMain.class.getName());
    }

    static List<String> run(String... commands) throws Exception {
        List<String> out = new ArrayList<>();
        for (String command : commands) {
            out.addAll(Main.run(command));
        }
        return out;
    }

    /** The one line of the output that starts with the prefix. */
    static String line(List<String> out, String prefix) {
        for (String line : out) {
            if (line.startsWith(prefix)) {
                return line;
            }
        }
        fail("no line starting with '" + prefix + "' in " + out);
        // fail throws, so this null is never returned.
        return null;
    }
}
