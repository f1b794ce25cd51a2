// Stand-in for the host game's command (Minecraft 1.8.9): the members that the client command handler calls.
package net.minecraft.command;

public interface ICommand {
    /** The command's name. */
    String func_71517_b();

    /** Runs the command. */
    void func_71515_b(ICommandSender sender, String[] args);

    /** Whether the sender may use it. */
    boolean func_71519_b(ICommandSender sender);
}
