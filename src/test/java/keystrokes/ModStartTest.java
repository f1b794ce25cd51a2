package keystrokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.Test;

public class ModStartTest {
    @Test
    public void preInitReportsTheStatusAndInitRegistersOverlayAndCommand() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Session.start();
        } finally {
            System.setOut(out);
        }
        assertEquals(1, printed.toString().split("\n").length);
        assertTrue(printed.toString().startsWith("Loaded mod"));
        assertEquals(16, Session.run("frame").size());
        assertEquals("keystrokes.KeyTracker", Session.run("chat /", "tick", "screen").get(0));
    }

    @Test
    public void withNothingSavedTheDefaultsHold() throws Exception {
        Session.start();
        KeystrokesSettings settings = ModMain.getConfig();
        assertTrue(settings.isEnabled() && settings.isWasdShown() && settings.isSpaceShown() && settings.isCpsShown());
        assertEquals(0, settings.getX() + settings.getY());
        assertEquals(1.0, settings.getScale(), 0);
        assertEquals(0.1, settings.getSpeed(), 1e-6);
        assertEquals(0xFFFFFF, new KeystrokeOverlay(0, 0).getTextColor());
        assertEquals(0, new KeystrokeOverlay(0, 0).getPressedTextColor());
        assertEquals(110, settings.getHeight());
    }

    @Test
    public void aPlaceDraggedToInOneStartIsInForceInTheNext() throws Exception {
        Session.start();
        Session.run("chat /", "tick", "mouse 0 down 10 10", "move 50 30", "tick", "mouse 0 up 50 30", "tick",
                "key ESCAPE down", "tick");
        Session.restart();
        assertEquals(40, ModMain.getConfig().getX());
        assertEquals(20, ModMain.getConfig().getY());
        Session.line(Session.run("frame"), "rect 66 22 88 44 ");
    }
}
