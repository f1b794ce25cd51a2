// Stand-in for LWJGL 2's keyboard: the key state that the launcher sets, and the presses it queues
// for an open screen.
package org.lwjgl.input;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;

public class Keyboard {
    public static final int KEY_ESCAPE = 1;
    public static final int KEY_W = 17;
    public static final int KEY_A = 30;
    public static final int KEY_S = 31;
    public static final int KEY_D = 32;
    public static final int KEY_SPACE = 57;
    public static final int KEY_F3 = 61;

    private static final String[] NAMES = new String[256];
    private static final boolean[] down = new boolean[256];
    private static final Queue<int[]> events = new ArrayDeque<>();

    static {
        name(16, "QWERTYUIOP");
        name(30, "ASDFGHJKL");
        name(44, "ZXCVBNM");
        NAMES[KEY_ESCAPE] = "ESCAPE";
        NAMES[KEY_SPACE] = "SPACE";
        NAMES[KEY_F3] = "F3";
    }

    private static void name(int first, String letters) {
        for (int i = 0; i < letters.length(); i++) {
            NAMES[first + i] = letters.substring(i, i + 1);
        }
    }

    /** Starts with every key up and no presses queued. */
    public static void create() {
        Arrays.fill(down, false);
        events.clear();
    }

    /** The state is the one the launcher set. */
    public static void poll() {
    }

    /**
     * LWJGL throws before create; this doesn't.
     */
    public static boolean isKeyDown(int key) {
        return down[key];
    }

    /**
     * Unnamed keys give null; LWJGL names every defined key.
     */
    public static String getKeyName(int key) {
        return NAMES[key];
    }

    /** The key's code, or 0 for a name it doesn't know. */
    public static int getKeyIndex(String name) {
        return Math.max(0, Arrays.asList(NAMES).indexOf(name));
    }

    public static void setKey(int key, boolean isDown) {
        down[key] = isDown;
    }

    /** Queues a press for the open screen. */
    public static void queue(int key, char c) {
        events.add(new int[] {key, c});
    }

    /** The next queued press, {key, character}, or null. */
    public static int[] next() {
        return events.poll();
    }
}
