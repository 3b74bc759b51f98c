// Stand-in for the Bukkit 1.12 API (stubs/): a command of a plugin.yml; a false answer sends its usage.
package org.bukkit.command;

public final class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        boolean done = executor != null && executor.onCommand(sender, this, commandLabel, args);
        if (!done && usage != null) sender.sendMessage(usage.replace("<command>", commandLabel));
        return done;
    }
}
