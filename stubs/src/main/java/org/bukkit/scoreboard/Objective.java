// Stand-in for the Spigot 1.8.8 server, not the server: an objective with its display name, slot and
// scores.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {
    private final Map<String, Score> scores = new LinkedHashMap<>();
    private String displayName;
    private DisplaySlot displaySlot;

    public Objective(String name) {
        this.displayName = name;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public DisplaySlot getDisplaySlot() {
        return displaySlot;
    }

    public void setDisplaySlot(DisplaySlot displaySlot) {
        this.displaySlot = displaySlot;
    }

    public Score getScore(String entry) {
        return scores.computeIfAbsent(entry, e -> new Score());
    }

    /** The title, then a line an entry, highest score first. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("board: " + displayName);
        scores.entrySet().stream()
                .sorted((a, b) -> Integer.compare(b.getValue().getScore(), a.getValue().getScore()))
                .forEach(e -> text.append("\n  ").append(e.getKey()).append(' ').append(e.getValue().getScore()));
        return text.toString();
    }
}
