/*
 * Checks what the overlay draws, line by line, in frames taken from Session: colours of held and
 * released keys and buttons, the space bar, chroma, hidden rows, when nothing is drawn, how a
 * place off the screen is corrected, the scale and the CPS count. Each test starts with stored
 * settings given as key and value pairs under the keys KeystrokesSettings uses.
 */
package keystrokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.List;

import net.minecraft.client.Minecraft;
import org.junit.Test;

public class OverlayTest {
    /** A frame after the keys and buttons have been held, or let go, long enough to finish fading. */
    private static List<String> settledFrame(String... input) throws Exception {
        Session.run("frame");
        Session.run(input);
        return Session.run("frame", "sleep 600", "frame").subList(16, 32);
    }

    @Test
    public void heldKeyAndButtonAreLitWithThePressedColourWhileTheOthersStayDark() throws Exception {
        // Text colour 0, 128, 255 is drawn as #0080FF and pressed red 255 as #FF0000.
        Session.start("red", 0, "green", 128, "blue", 255, "pressedRed", 255);
        List<String> frame = settledFrame("key W down", "mouse 1 down");
        assertEquals("rect 26 2 48 24 #78FFFFFF", Session.line(frame, "rect 26 2 "));
        assertEquals("text 34 10 #FF0000 W", Session.line(frame, "text 34 10 "));
        // The right mouse button's box runs from 38 to 72 beside the left one from 2 to 36.
        assertEquals("rect 38 50 72 72 #78FFFFFF", Session.line(frame, "rect 38 50 "));
        assertEquals("text 46 58 #FF0000 ", Session.line(frame, "text 46 58 "));
        // The released S box has shade 0, so only the black base with alpha 0x78 is drawn.
        assertEquals("rect 26 26 48 48 #78000000", Session.line(frame, "rect 26 26 "));
        assertEquals("text 34 34 #0080FF S", Session.line(frame, "text 34 34 "));
        assertEquals("rect 2 50 36 72 #78000000", Session.line(frame, "rect 2 50 "));
        assertEquals("rect 2 74 72 90 #78000000", Session.line(frame, "rect 2 74 "));
    }

    @Test
    public void theSpaceBarIsLitWhileHeldWithItsLabelCentredInItsBox() throws Exception {
        Session.start();
        List<String> frame = settledFrame("key SPACE down");
        assertEquals("rect 2 74 72 90 #78FFFFFF", Session.line(frame, "rect 2 74 "));
        // The space box runs from 2 to 72, so its label is centred at 37, 5 below the box's top at
        // 74.
        Session.line(frame, "text 37 79 ");
    }

    @Test
    public void chromaDrawsTheLabelsInAHueOfTheSetSaturationAndBrightness() throws Exception {
        Session.start("chroma", true);
        // Checks the S, left mouse button and CPS labels; any hue passes, but saturation and
        // brightness must be 0.8, within 0.01 for rounding to 8-bit channels.
        for (String label : new String[] {"text 34 34 #", "text 10 58 #", "text 34 96 #"}) {
            int rgb = Integer.parseInt(Session.line(Session.run("frame"), label).substring(label.length(), label.length() + 6), 16);
            float[] hsb = Color.RGBtoHSB(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF, null);
            assertEquals(0.8, hsb[1], 0.01);
            assertEquals(0.8, hsb[2], 0.01);
        }
    }

    @Test
    public void hiddenRowsAreLeftOutAndTheRowsBelowMoveUp() throws Exception {
        // Without the mouse row four lines go, leaving 12; the space row moves up to 50 and the
        // CPS row to 68.
        Session.start("wasdShown", false);
        List<String> frame = Session.run("frame");
        assertEquals(12, frame.size());
        Session.line(frame, "rect 2 50 72 66 ");
        Session.line(frame, "rect 2 68 72 84 ");
        // With the mouse and space rows hidden 10 lines remain and the CPS row is at 50.
        Session.start("wasdShown", false, "spaceShown", false);
        frame = Session.run("frame");
        assertEquals(10, frame.size());
        Session.line(frame, "rect 2 50 72 66 ");
        Session.start("cpsShown", false);
        // With all rows above it shown the CPS box would start at 50 + 24 + 18 = 92.
        assertFalse(Session.run("frame").toString().contains("rect 2 92 "));
        Session.start("enabled", false);
        assertTrue(Session.run("frame").isEmpty());
    }

    @Test
    public void nothingIsDrawnWhileTheDebugScreenShowsOrTheGameHasNoFocus() throws Exception {
        Session.start();
        assertTrue(Session.run("key F3 down", "frame").isEmpty());
        Session.start();
        // Clearing the game's focus field alone is enough to stop drawing.
        Minecraft.func_71410_x().field_71415_G = false;
        assertTrue(Session.run("frame").isEmpty());
    }

    @Test
    public void aPlaceOffTheScreenIsCorrectedAndWrittenBack() throws Exception {
        Session.start("x", -5, "y", -7);
        Session.run("frame");
        // A negative place is raised to 0 and written back into the settings.
        assertEquals(0, ModMain.getConfig().getX());
        assertEquals(0, ModMain.getConfig().getY());
        // the scaled screen is 427 by 240; the overlay 74 by 110
        Session.start("x", 1000, "y", 1000);
        Session.line(Session.run("frame"), "rect 379 132 401 154 ");
        // 427 - 74 = 353 and 240 - 110 = 130; the W box then starts at 353 + 26 = 379 and 130 + 2
        // = 132.
        assertEquals(353, ModMain.getConfig().getX());
        assertEquals(130, ModMain.getConfig().getY());
        Session.start("x", 200, "y", 10, "scale", 2.0);
        Session.run("frame");
        // At scale 2 the usable width is 427 / 2 = 213 after truncation, and 213 - 74 = 139; y 10
        // plus 110 stays within 120, so it is kept.
        assertEquals(139, ModMain.getConfig().getX());
        assertEquals(10, ModMain.getConfig().getY());
    }

    @Test
    public void theScaleEnlargesTheOverlay() throws Exception {
        Session.start("x", 10, "scale", 1.5);
        // With x 10 and scale 1.5 the W box spans (10 + 26) * 1.5 = 54 to (10 + 48) * 1.5 = 87 and
        // 2 * 1.5 = 3 to 24 * 1.5 = 36.
        Session.line(Session.run("frame"), "rect 54 3 87 36 ");
    }

    @Test
    public void theCpsBoxCountsTheLeftClicksOfTheLastSecond() throws Exception {
        Session.start();
        Session.run("mouse 0 down", "mouse 0 up", "mouse 1 down", "mouse 1 up", "mouse 0 down", "mouse 0 up");
        // Two left clicks count; the right click does not.
        assertEquals("text 34 96 #FFFFFF 2", Session.line(Session.run("frame"), "text 34 96 "));
        Session.run("sleep 700", "mouse 0 down", "mouse 0 up", "sleep 400");
        // The first two clicks are about 1100 ms old by then and drop out, leaving the one 400 ms
        // old.
        assertEquals("text 34 96 #FFFFFF 1", Session.line(Session.run("frame"), "text 34 96 "));
    }
}
