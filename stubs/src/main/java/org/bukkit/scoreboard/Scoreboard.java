// Stand-in for the Spigot 1.8.8 server, not the server: objectives and teams; a name is registered once.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class Scoreboard {
    private final Map<String, Objective> objectives = new LinkedHashMap<>();
    private final Map<String, Team> teams = new LinkedHashMap<>();

    /**
     * The criteria argument is ignored in this stub, unlike Bukkit, where it sets what the
     * objective tracks.
     */
    public Objective registerNewObjective(String name, String criteria) {
        return register(objectives, name, new Objective(name));
    }

    public Team registerNewTeam(String name) {
        return register(teams, name, new Team(name));
    }

    private static <T> T register(Map<String, T> names, String name, T value) {
        if (names.putIfAbsent(name, value) != null) {
            throw new IllegalArgumentException(name + " is already registered");
        }
        return value;
    }

    public Objective getObjective(DisplaySlot slot) {
        return objectives.values().stream().filter(o -> o.getDisplaySlot() == slot).findFirst().orElse(null);
    }

    public Team getPlayerTeam(Player player) {
        return teams.values().stream().filter(t -> t.hasPlayer(player)).findFirst().orElse(null);
    }
}
