// Stand-in for the host game's command sender (Minecraft 1.8.9): the mod only passes it on.
package net.minecraft.command;

public interface ICommandSender {
}
