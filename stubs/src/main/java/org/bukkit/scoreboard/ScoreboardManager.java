package org.bukkit.scoreboard;

/**
 * Stand-in for Bukkit's scoreboard manager: one main scoreboard.
 */
public class ScoreboardManager {
    private final Scoreboard mainScoreboard = new Scoreboard();

    public Scoreboard getMainScoreboard() {
        return mainScoreboard;
    }
}
