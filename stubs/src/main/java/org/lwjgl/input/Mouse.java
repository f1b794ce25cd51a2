// Stand-in for LWJGL 2's mouse: the button state that the launcher sets, and the pointer events it
// queues for an open screen.
package org.lwjgl.input;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;

public class Mouse {
    private static final boolean[] down = new boolean[8];
    private static final Queue<int[]> events = new ArrayDeque<>();

    /** Starts with every button up and no events queued. */
    public static void create() {
        Arrays.fill(down, false);
        events.clear();
    }

    /** The state is the one the launcher set. */
    public static void poll() {
    }

    public static boolean isButtonDown(int button) {
        // Out-of-range buttons throw here; LWJGL returns false.
        return down[button];
    }

    /** Whether a button is held. */
    public static boolean isAnyButtonDown() {
        for (boolean held : down) {
            if (held) {
                return true;
            }
        }
        return false;
    }

    public static void setButton(int button, boolean isDown) {
        down[button] = isDown;
    }

    /** Queues a button's press or release, or a move (button -1), at a point in GUI coordinates. */
    public static void queue(int button, boolean isDown, int x, int y) {
        events.add(new int[] {button, isDown ? 1 : 0, x, y});
    }

    /** The next queued event, {button, down, x, y}, or null. */
    public static int[] next() {
        return events.poll();
    }
}
