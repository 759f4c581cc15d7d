package org.bukkit.event.entity;

import org.bukkit.entity.Player;

/**
 * Stand-in for Bukkit's death event of a player.
 */
public class PlayerDeathEvent {
    private final Player entity;

    public PlayerDeathEvent(Player entity) {
        this.entity = entity;
    }

    public Player getEntity() {
        return entity;
    }
}
