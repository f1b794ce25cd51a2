package keystrokes;

import java.util.ArrayList;
import java.util.List;

// The names of the HUD elements made so far.
public class HudRegistry {
    /**
     * Names are only appended; duplicates are kept in registration order.
     */
    private static final List<String> names = new ArrayList<>();

    public static void register(String name) {
        names.add(name);
    }
}
