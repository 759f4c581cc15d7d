/*
 * On each player death, lowers that player's count in lifes.yml by one. When the new count equals
 * a configured threshold, the player moves to the red or yellow team, or becomes a spectator and
 * is shown a title. Players missing from the file are kicked, and a missing file produces a
 * console line and a broadcast instead of any change.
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
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeathListener implements Listener {

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent e) throws IOException {

        File lifes = new File(Bukkit.getServer().getPluginManager().getPlugin("ThirdLife").getDataFolder(), "lifes.yml");
        YamlConfiguration modifyLifes = YamlConfiguration.loadConfiguration(lifes);

        if(lifes.exists()) {

            if(modifyLifes.contains(e.getEntity().getName())) {
                // Modify the lifes
                int life = modifyLifes.getInt(e.getEntity().getName());
                // The lowered value is saved before the thresholds are checked, so the join
                // listener and the placeholder, which reread the file, see the new count.
                modifyLifes.set(e.getEntity().getName(), (life - 1));
                modifyLifes.save(lifes);
                life = (life - 1);

                int redLifeAt = ThirdLife.instance.getConfig().getInt("redLifeAt");
                int spectatorAt = ThirdLife.instance.getConfig().getInt("spectatorAt");
                int yellowLifeAt = ThirdLife.instance.getConfig().getInt("yellowLifeAt");

                // Only exact matches act, so a count that moves past a threshold without equalling
                // it leaves teams unchanged. For example, with yellowLifeAt 2 and redLifeAt 1,
                // going from 3 to 2 moves the player to yellow, and going from 2 to 1 moves them
                // to red.
                if(life == redLifeAt) {
                    if(ThirdLife.instance.greenTeam.hasPlayer(e.getEntity())) {
                        ThirdLife.instance.greenTeam.removePlayer(e.getEntity());
                    }
                    if(ThirdLife.instance.yellowTeam.hasPlayer(e.getEntity())) {
                        ThirdLife.instance.yellowTeam.removePlayer(e.getEntity());
                    }
                    ThirdLife.instance.redTeam.addPlayer(e.getEntity());
                } else if(life == yellowLifeAt) {
                    if(ThirdLife.instance.greenTeam.hasPlayer(e.getEntity())) {
                        ThirdLife.instance.greenTeam.removePlayer(e.getEntity());
                    }
                    if(ThirdLife.instance.redTeam.hasPlayer(e.getEntity())) {
                        ThirdLife.instance.redTeam.removePlayer(e.getEntity());
                    }
                    ThirdLife.instance.yellowTeam.addPlayer(e.getEntity());
                } else if(life == spectatorAt) {
                    // Unlike the join listener, reaching the spectator threshold here changes only
                    // the game mode and leaves team membership as it was.
                    e.getEntity().setGameMode(GameMode.SPECTATOR);
                    e.getEntity().sendTitle(ChatColor.DARK_RED + "You died", ChatColor.RED + "You will now roam this earth as a ghost", 20, 200, 20);
                }
            } else {
                e.getEntity().kickPlayer("§8[§3§lThirdLife§8] §cYou are not contained in the 'life' file, if the ERROR persists please contact an Admin");
            }
        } else {
            System.out.println("[ThirdLife] There is no lifes file, please contact the developer of this plugin");
            Bukkit.broadcastMessage("§8[§3§lThirdLife§8] §cThere is no lifes file, please contact the developer of this plugin");
        }
    }
}
