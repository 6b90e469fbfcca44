// Stand-in for the Spigot 1.8.8 server, not the server: the game modes the plug-in sets.
package org.bukkit;

public enum GameMode {
    ADVENTURE,
    SPECTATOR
}
