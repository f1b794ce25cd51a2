/*
 * Starts the mod through Session, feeds it scripted input and checks the drawn lines it returns
 * for each frame, the printed report and the settings kept between starts.
 */
package keystrokes;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.Test;

public class ModStartTest {
    @Test
    public void preInitReportsTheStatusAndInitRegistersTheOverlay() throws Exception {
        // Standard output is captured to read the report and restored in finally, so a failing
        // start does not leave it redirected.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Session.start();
        } finally {
            System.setOut(out);
        }
        assertEquals("Loaded mod   ()" + System.lineSeparator(), printed.toString());
        // With every row shown a frame has 16 lines: a box and a label each for four movement
        // keys, two mouse buttons, the space bar and the CPS box.
        assertEquals(16, Session.run("frame").size());
    }

    @Test
    public void withNothingSavedTheDefaultsHold() throws Exception {
        Session.start();
        // 600 ms of holding W is past the 510 ms the default speed needs to light the box fully.
        Session.run("frame", "key W down", "frame", "sleep 600");
        List<String> frame = Session.run("frame");
        assertEquals(16, frame.size());
        assertEquals("rect 26 2 48 24 #78FFFFFF", frame.get(0));
        // The held W uses the pressed colour, black by default.
        assertEquals("text 34 10 #000000 W", frame.get(1));
        // S is not held, so its label is the default white at full fade.
        assertEquals("text 34 34 #FFFFFF S", frame.get(3));
        assertEquals(1.0, ModMain.getConfig().getScale(), 0);
        assertEquals(0.1, ModMain.getConfig().getSpeed(), 1e-6);
    }

    @Test
    public void aPlaceDraggedToInOneStartIsInForceInTheNext() throws Exception {
        Session.start();
        // The drag from (10, 10) to (50, 30) moves the overlay by 40 and 20 at scale 1; Escape
        // closes the screen, which saves because the drag marked a change.
        Session.run("chat /", "tick", "mouse 0 down 10 10", "move 50 30", "tick", "mouse 0 up 50 30", "tick",
                "key ESCAPE down", "tick");
        Session.restart();
        assertEquals(40, ModMain.getConfig().getX());
        assertEquals(20, ModMain.getConfig().getY());
        // After the restart the W box has moved from 26, 2 to 66, 22; Session.line finds the line
        // starting with the given text.
        Session.line(Session.run("frame"), "rect 66 22 88 44 ");
    }
}
