package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for a Bukkit scoreboard: its teams by name.
 */
public class Scoreboard {
    final Map<String, Team> teams = new LinkedHashMap<>();

    /**
     * A copy, so a loop over it may unregister teams.
     */
    public Set<Team> getTeams() {
        return new LinkedHashSet<>(teams.values());
    }

    public Team registerNewTeam(String name) {
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        }
        Team team = new Team(name, this);
        teams.put(name, team);
        return team;
    }

    public Team getEntryTeam(String entry) {
        for (Team team : teams.values()) {
            if (team.entries.contains(entry)) {
                return team;
            }
        }
        return null;
    }
}
