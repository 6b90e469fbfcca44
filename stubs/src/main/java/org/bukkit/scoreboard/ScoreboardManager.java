// Stand-in for the Spigot 1.8.8 server, not the server: makes scoreboards.
package org.bukkit.scoreboard;

public class ScoreboardManager {
    /** The last board made: the console's board verb shows its sidebar. */
    public Scoreboard newest;

    public Scoreboard getNewScoreboard() {
        newest = new Scoreboard();
        return newest;
    }
}
