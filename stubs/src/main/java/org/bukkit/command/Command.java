// Stand-in for the Spigot 1.8.8 server, not the server: a command declared in plugin.yml.
package org.bukkit.command;

public class Command {
    private final String name;
    /** The usage line of plugin.yml, or null. */
    public final String usage;

    public Command(String name, String usage) {
        this.name = name;
        this.usage = usage;
    }

    public String getName() {
        return name;
    }
}
