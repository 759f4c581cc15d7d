/*
 * On join, reads the player's life count from lifes.yml in the plugin data folder, sets their team
 * and game mode from the config thresholds, then colours the join message by team. A new player is
 * saved with the configured starting count and put on green. A returning player is first reset to
 * green and out of spectator, then moved to yellow, red or spectator by the stored count. The
 * death listener lowers these counts and the placeholder expansion reads them.
 */
package com.lorlalio.thirdlife.Listener;

import com.lorlalio.thirdlife.ThirdLife;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e) throws IOException {

        File lifes = new File(Bukkit.getServer().getPluginManager().getPlugin("ThirdLife").getDataFolder(), "lifes.yml");
        YamlConfiguration modifyLifes = YamlConfiguration.loadConfiguration(lifes);

        // If the file is missing it is only created, with no count or team set, so the player is
        // first recorded on a later join once the empty file exists.
        if(lifes.exists()) {
            int life = ThirdLife.instance.getConfig().getInt("lifes");

            // The count is saved at once because the death listener and the placeholder reread the
            // file from disk.
            if(!modifyLifes.contains(e.getPlayer().getName())) {
                modifyLifes.set(e.getPlayer().getName(), life);
                modifyLifes.save(lifes);

                ThirdLife.instance.greenTeam.addPlayer(e.getPlayer());
            } else {
                int lifesLeft = modifyLifes.getInt(e.getPlayer().getName());
                int redLifeAt = ThirdLife.instance.getConfig().getInt("redLifeAt");
                int spectatorAt = ThirdLife.instance.getConfig().getInt("spectatorAt");
                int yellowLifeAt = ThirdLife.instance.getConfig().getInt("yellowLifeAt");

                // Both branches leave the player on green and out of spectator, which resets any
                // earlier state before the thresholds below are applied.
                if(!ThirdLife.instance.greenTeam.hasPlayer(e.getPlayer())) {
                    ThirdLife.instance.greenTeam.addPlayer(e.getPlayer());
                    if(e.getPlayer().getGameMode().equals(GameMode.SPECTATOR)) {
                        e.getPlayer().setGameMode(GameMode.SURVIVAL);
                    }
                } else {
                    if(e.getPlayer().getGameMode().equals(GameMode.SPECTATOR)) {
                        e.getPlayer().setGameMode(GameMode.SURVIVAL);
                    }
                }

                // Thresholds are checked in the order red, yellow, spectator, and the first two
                // need an exact match. For example, with redLifeAt 1, yellowLifeAt 2 and
                // spectatorAt 0, a stored 2 gives yellow, 1 gives red, 0 or below gives spectator,
                // and 3 stays green.
                if(lifesLeft == redLifeAt) {
                    if(ThirdLife.instance.greenTeam.hasPlayer(e.getPlayer())) {
                        ThirdLife.instance.greenTeam.removePlayer(e.getPlayer());
                    }
                    if(ThirdLife.instance.yellowTeam.hasPlayer(e.getPlayer())) {
                        ThirdLife.instance.yellowTeam.removePlayer(e.getPlayer());
                    }
                    ThirdLife.instance.redTeam.addPlayer(e.getPlayer());
                    if(e.getPlayer().getGameMode().equals(GameMode.SPECTATOR)) {
                        e.getPlayer().setGameMode(GameMode.SURVIVAL);
                    }
                } else if(lifesLeft == yellowLifeAt) {
                    if(ThirdLife.instance.greenTeam.hasPlayer(e.getPlayer())) {
                        ThirdLife.instance.greenTeam.removePlayer(e.getPlayer());
                    }
                    if(ThirdLife.instance.redTeam.hasPlayer(e.getPlayer())) {
                        ThirdLife.instance.redTeam.removePlayer(e.getPlayer());
                    }
                    ThirdLife.instance.yellowTeam.addPlayer(e.getPlayer());
                    if(e.getPlayer().getGameMode().equals(GameMode.SPECTATOR)) {
                        e.getPlayer().setGameMode(GameMode.SURVIVAL);
                    }
                } else if(lifesLeft <= spectatorAt) {
                    // A player at or below the spectator threshold is also put on the red team, so
                    // the join message below shows their name in red.
                    e.getPlayer().setGameMode(GameMode.SPECTATOR);
                    if(ThirdLife.instance.greenTeam.hasPlayer(e.getPlayer())) {
                        ThirdLife.instance.greenTeam.removePlayer(e.getPlayer());
                    }
                    if(ThirdLife.instance.yellowTeam.hasPlayer(e.getPlayer())) {
                        ThirdLife.instance.yellowTeam.removePlayer(e.getPlayer());
                    }
                    ThirdLife.instance.redTeam.addPlayer(e.getPlayer());
                }
            }
        } else {
            try {
                lifes.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        if (ThirdLife.instance.greenTeam.hasPlayer(e.getPlayer())) {
            e.setJoinMessage(ChatColor.GREEN + e.getPlayer().getName() + ChatColor.YELLOW + " joined the game");
        } else if (ThirdLife.instance.yellowTeam.hasPlayer(e.getPlayer())) {
            e.setJoinMessage(ChatColor.YELLOW + e.getPlayer().getName() + ChatColor.YELLOW + " joined the game");
        } else if (ThirdLife.instance.redTeam.hasPlayer(e.getPlayer())) {
            e.setJoinMessage(ChatColor.RED + e.getPlayer().getName() + ChatColor.YELLOW + " joined the game");
        }
    }
}
