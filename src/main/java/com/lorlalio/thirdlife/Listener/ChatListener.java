/*
 * Replaces a player's chat with a server-wide broadcast that colours their name by team.
 * Membership is checked green, then yellow, then red, against the teams held on the shared
 * ThirdLife instance.
 */
package com.lorlalio.thirdlife.Listener;

import com.lorlalio.thirdlife.ThirdLife;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        String message = e.getMessage();

        if (ThirdLife.instance.greenTeam.hasPlayer(e.getPlayer())) {
            // Cancelling suppresses the normal chat line, so only the coloured broadcast appears;
            // players in none of the three teams keep the default chat format.
            e.setCancelled(true);
            Bukkit.broadcastMessage(ChatColor.GREEN + e.getPlayer().getName() + ChatColor.WHITE + ": " + message);
        } else if (ThirdLife.instance.yellowTeam.hasPlayer(e.getPlayer())) {
            e.setCancelled(true);
            Bukkit.broadcastMessage(ChatColor.YELLOW + e.getPlayer().getName() + ChatColor.WHITE + ": " + message);
        } else if (ThirdLife.instance.redTeam.hasPlayer(e.getPlayer())) {
            e.setCancelled(true);
            Bukkit.broadcastMessage(ChatColor.RED + e.getPlayer().getName() + ChatColor.WHITE + ": " + message);
        }
    }
}
