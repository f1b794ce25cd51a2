/*
 * Checks the keystrokes settings screens through Session, which clears the saved preferences,
 * starts the mod and feeds it launcher commands. Clicks and keys are queued and reach the open
 * screen only on the next tick, so each one is followed by "tick". The tests compare
 * ModMain.getConfig() with Session.SAVED before and after a screen closes.
 */
package keystrokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;

import org.junit.Test;

public class ScreensTest {
    @Test
    public void theCommandOpensTheSettingsScreenOnTheNextTick() throws Exception {
        Session.start();
        // The command opens nothing at once; the key screen appears during the next tick and stays
        // open.
        assertEquals("none", Session.run("chat /", "screen").get(0));
        assertEquals("keystrokes.KeyTracker", Session.run("tick", "screen").get(0));
        assertEquals("keystrokes.KeyTracker", Session.run("tick", "screen").get(0));
    }

    @Test
    public void aToggleFlipsItsSettingAndClosingSavesIt() throws Exception {
        Session.start();
        // The point (200, 95) lies in button 3, which spans x 113 to 312 and y 87 to 106.
        List<String> screen = Session.run("chat /", "tick", "mouse 0 down 200 95", "mouse 0 up 200 95", "tick", "screen");
        assertEquals("button 3 113 87 200 20 CPS: OFF", Session.line(screen, "button 3 "));
        assertFalse(ModMain.getConfig().isCpsShown());
        // The config changed at once, but nothing is saved before Escape closes the screen.
        assertEquals(null, Session.SAVED.get("cpsShown", null));
        Session.run("key ESCAPE down", "tick");
        assertEquals("false", Session.SAVED.get("cpsShown", null));
    }

    @Test
    public void theScaleAndFadeSlidersSetTheirSettings() throws Exception {
        Session.start("x", 30, "y", 30);
        Session.run("chat /", "tick", "mouse 0 down 113 185", "mouse 0 up 113 185", "tick");
        assertEquals(0.5, ModMain.getConfig().getScale(), 1e-6);
        // The sum of x and y reads 0 here, although both were saved as 30.
        assertEquals(0, ModMain.getConfig().getX() + ModMain.getConfig().getY());
        Session.run("mouse 0 down 312 207", "mouse 0 up 312 207", "tick", "key ESCAPE down", "tick");
        assertEquals(0.3, Session.SAVED.getDouble("speed", 0), 1e-6);
    }

    @Test
    public void theColourEditorSliderSetsTheTextColourAndEscapeReturns() throws Exception {
        Session.start();
        Session.run("chat /", "tick", "mouse 0 down 200 140", "mouse 0 up 200 140", "tick");
        assertEquals("keystrokes.SettingsGui", Session.run("screen").get(0));
        Session.run("frame", "sleep 10");
        assertEquals("text 34 10 #FFFFFF W", Session.line(Session.run("frame"), "text 34 10 "));
        // Clicking the slider's left edge at x 113 takes red to 0, so the W label turns from
        // #FFFFFF to #00FFFF.
        Session.run("mouse 0 down 113 96", "mouse 0 up 113 96", "tick");
        assertEquals("text 34 10 #00FFFF W", Session.line(Session.run("frame"), "text 34 10 "));
        assertEquals(-1, Session.SAVED.getInt("red", -1));
        // Escape in the editor goes back to the key screen rather than to none, and only then is
        // red saved.
        assertEquals("keystrokes.KeyTracker", Session.run("key ESCAPE down", "tick", "screen").get(0));
        assertEquals(0, Session.SAVED.getInt("red", -1));
    }

    @Test
    public void thePressedColourEditorSetsThePressedColourAndBackReturns() throws Exception {
        Session.start();
        Session.run("chat /", "tick", "mouse 0 down 200 160", "mouse 0 up 200 160", "tick",
                "mouse 0 down 312 118", "mouse 0 up 312 118", "tick");
        assertEquals(255, ModMain.getConfig().getPressedGreen());
        // The button at (10, 220) goes back to the key screen and saves pressed green.
        assertEquals("keystrokes.KeyTracker", Session.run("mouse 0 down 10 220", "mouse 0 up 10 220", "tick", "screen").get(0));
        assertEquals(255, Session.SAVED.getInt("pressedGreen", -1));
    }
}
