// Stand-in for the Spigot 1.8.8 server, not the server: a team of a scoreboard, with its prefix.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Player;

public class Team {
    private final String name;
    private final Set<String> players = new HashSet<>();
    private String prefix = "";

    public Team(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getPrefix() {
        return prefix;
    }

    /**
     * This stub accepts any prefix, unlike Bukkit, which rejects a null or over-long prefix.
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void addPlayer(Player player) {
        players.add(player.getName());
    }

    public boolean removePlayer(Player player) {
        return players.remove(player.getName());
    }

    public boolean hasPlayer(Player player) {
        return players.contains(player.getName());
    }
}
