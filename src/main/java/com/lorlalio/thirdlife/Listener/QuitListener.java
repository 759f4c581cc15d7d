/*
 * Recolours the quit message with the player's name in their team colour, checking green, then
 * yellow, then red, in the same format the join listener uses.
 */
package com.lorlalio.thirdlife.Listener;

import com.lorlalio.thirdlife.ThirdLife;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitListener implements Listener {

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        // A player in none of the three teams keeps the server's default quit message.
        if (ThirdLife.instance.greenTeam.hasPlayer(e.getPlayer())) {
            e.setQuitMessage(ChatColor.GREEN + e.getPlayer().getName() + ChatColor.YELLOW + " left the game");
        } else if (ThirdLife.instance.yellowTeam.hasPlayer(e.getPlayer())) {
            e.setQuitMessage(ChatColor.YELLOW + e.getPlayer().getName() + ChatColor.YELLOW + " left the game");
        } else if (ThirdLife.instance.redTeam.hasPlayer(e.getPlayer())) {
            e.setQuitMessage(ChatColor.RED + e.getPlayer().getName() + ChatColor.YELLOW + " left the game");
        }
    }
}
