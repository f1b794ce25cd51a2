// Stand-in for Forge's client command handler (1.8.9): registers commands and runs a chat line that
// starts with '/', whose first word names the command.
package net.minecraftforge.client;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;

public class ClientCommandHandler {
    public static ClientCommandHandler instance = new ClientCommandHandler();
    private final Map<String, ICommand> commands = new HashMap<>();

    public ICommand func_71560_a(ICommand command) {
        // Only the name is registered here; the game also maps each alias.
        commands.put(command.func_71517_b(), command);
        return command;
    }

    /** Runs the line; 1 if a command took it, else 0. */
    public int func_71556_a(ICommandSender sender, String message) {
        if (!message.startsWith("/")) {
            return 0;
        }
        String[] words = message.substring(1).split(" ", -1);
        ICommand command = commands.get(words[0]);
        if (command == null || !command.func_71519_b(sender)) {
            return 0;
        }
        command.func_71515_b(sender, Arrays.copyOfRange(words, 1, words.length));
        return 1;
    }
}
