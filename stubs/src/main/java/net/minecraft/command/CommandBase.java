// Stand-in for the host game's command base class (Minecraft 1.8.9), as far as the keystrokes mod's
// command needs it.
package net.minecraft.command;

/**
 * Empty here; the game's base class supplies a permission check.
 */
public abstract class CommandBase implements ICommand {
}
