// Stand-in for the Spigot 1.8.8 server, not the server: where an objective is shown.
package org.bukkit.scoreboard;

public enum DisplaySlot {
    SIDEBAR
}
