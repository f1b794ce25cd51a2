/*
 * Declares the callback through which an implementer receives Forge input events.
 */
package keystrokes;

import net.minecraftforge.fml.common.gameevent.InputEvent;

public interface KeystrokeListener {
  
  void handleInput(final InputEvent event);
}
