package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Stand-in for a Bukkit team: player names, each on one team of the scoreboard at most.
 */
public class Team {
    private final String name;
    private final Scoreboard scoreboard;
    final Set<String> entries = new HashSet<>();
    private ChatColor color;

    Team(String name, Scoreboard scoreboard) {
        this.name = name;
        this.scoreboard = scoreboard;
    }

    public String getName() {
        return name;
    }

    public void setColor(ChatColor color) {
        this.color = color;
    }

    public boolean hasPlayer(Player player) {
        return entries.contains(player.getName());
    }

    /**
     * Takes the player off any other team first, as on a real server.
     */
    public void addPlayer(Player player) {
        for (Team team : scoreboard.teams.values()) {
            team.entries.remove(player.getName());
        }
        entries.add(player.getName());
    }

    public void removePlayer(Player player) {
        entries.remove(player.getName());
    }

    public void unregister() {
        scoreboard.teams.remove(name);
    }
}
