// Stand-in for FML's input event (Forge 1.8.9); the keystrokes mod only names it.
package net.minecraftforge.fml.common.gameevent;

import net.minecraftforge.fml.common.eventhandler.Event;

public class InputEvent extends Event {
}
