/*
 * Cancels portal travel into an End or Nether world when the matching allowEnd or allowNether flag
 * is false. Both flags are read from the plugin config on each event.
 */
package com.lorlalio.thirdlife.Listener;

import com.lorlalio.thirdlife.ThirdLife;

import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPortalEvent;

public class PlayerPortalListener implements Listener {

    @EventHandler
    public void onPlayerPortal(PlayerPortalEvent e) {
        boolean allowNether = ThirdLife.instance.getConfig().getBoolean("allowNether");
        boolean allowEnd = ThirdLife.instance.getConfig().getBoolean("allowEnd");

        // The destination world's environment decides the check; travel into any other environment
        // is never cancelled.
        if(e.getTo().getWorld().getEnvironment().equals(World.Environment.THE_END)) {
            if(!allowEnd) {
                e.setCancelled(true);
            }
        } else if(e.getTo().getWorld().getEnvironment().equals(World.Environment.NETHER)) {
            if(!allowNether) {
                e.setCancelled(true);
            }
        }
    }
}
