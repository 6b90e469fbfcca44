// Stand-in for the Spigot 1.8.8 server, not the server: the static door to the one running Server.
package org.bukkit;

import java.util.Collection;
import java.util.Collections;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
    static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static ScoreboardManager getScoreboardManager() {
        return server.scoreboardManager;
    }

    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }

    /** The players in the order they joined. */
    public static Collection<Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(server.players.values());
    }

    /** Only the world "world" exists; any other name gives null. */
    public static World getWorld(String name) {
        return server.world.getName().equals(name) ? server.world : null;
    }

    public static Inventory createInventory(Object holder, int size, String title) {
        return new Inventory(size, title);
    }
}
