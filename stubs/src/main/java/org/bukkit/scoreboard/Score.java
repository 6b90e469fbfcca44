// Stand-in for the Spigot 1.8.8 server, not the server: one line of an objective.
package org.bukkit.scoreboard;

public class Score {
    private int score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
