package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Stand-in for Bukkit's portal event; a cancelled one leaves the player where it is.
 */
public class PlayerPortalEvent extends PlayerEvent {
    private final Location to;
    private boolean cancelled;

    public PlayerPortalEvent(Player player, Location to) {
        super(player);
        this.to = to;
    }

    public Location getTo() {
        return to;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
