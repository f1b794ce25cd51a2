/*
 * Draws a 70-by-16 HUD box showing how many left mouse presses happened in the last second. A
 * Forge event handler adds a timestamp for each press to a shared list, and render prunes stale
 * entries from that same list before counting. Presses are only recorded once the constructor has
 * registered the instance on the event bus.
 */
package keystrokes;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Gui;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class KeystrokeOverlay extends HudElement {
    @FieldHook
    private boolean enabled = true;
    @FieldHook
    private List<Long> clickTimes = new ArrayList<>();

    private static final String suffix;
    static {
        char[] b = "".toCharArray();
        for (int i = 0, len = b.length; i < len; i++) {
            b[i] ^= i % 7 == 0 ? 16 : (i % 7 == 1 ? 33 : (i % 7 == 2 ? 69 : (i % 7 == 3 ? 7 : (i % 7 == 4 ? 121 : (i % 7 == 5 ? 117 : 125)))));
        }
        suffix = new String(b).intern();
    }

    public KeystrokeOverlay(int posX, int posY) { super(posX, posY);
        MinecraftForge.EVENT_BUS.register(this);
        HudRegistry.register(this.getName());
    }

    // Clicks within the last second; older entries are dropped.
    private int countRecentClicks() { long now = System.currentTimeMillis(); clickTimes.removeIf(t -> t + 1000 < now);
        // Example: with now at 5000, an entry at 3900 is removed because 4900 is less than 5000,
        // while 4200 is kept, so the result is 1.
        return clickTimes.size(); }

    @Override
    @MethodHook
    public void render(int x, int y) {
        // Each hidden row shifts the box upward: 24 for the mouse row and 18 for the space row.
        // With posY 100 and both rows hidden, the box sits at 58.
        int adjustedPosY = KeystrokesSettings.getInstance().isMouseShown() ? posY : posY - 24;
        adjustedPosY = KeystrokesSettings.getInstance().isSpaceShown() ? adjustedPosY : adjustedPosY - 18;
        Keystrokes.verify();
        int textColor = getTextColor();
        int x1=x+posX, y1=y+adjustedPosY, x2=x+posX+70, y2=y+adjustedPosY+16;
        Gui.func_73734_a(x1,y1,x2,y2,new Color(0,0,0,120).getRGB());
        int clicksTotal = countRecentClicks();
        String clickLabel = new StringBuilder().append(clicksTotal).append(suffix).toString();
        if (chroma.isEnabled()) {
            // Centres the label by hand at 35 pixels into the box, minus half the label's measured
            // width.
            int clickX = x + posX + (70 / 2) - (mc.field_71466_p.func_78256_a(clickLabel)/2);
            int clickY = y + adjustedPosY + 4;
            drawString(clickLabel, clickX, clickY);
        } else {
            int labelX = x + posX + (70 / 2); int labelY = y + (adjustedPosY + 4);
            drawCenteredString(clickLabel, labelX, labelY, textColor);
        }
    }

    @SubscribeEvent
    public void onMouseClick(MouseEvent e) {
        Keystrokes.verify();
        // Counts only presses of button 0; releases are ignored.
        if (e.buttonstate && e.button==0) {
            clickTimes.add(System.currentTimeMillis());
        }
    }
}
