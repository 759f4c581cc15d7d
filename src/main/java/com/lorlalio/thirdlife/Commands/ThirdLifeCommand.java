/*
 * Handles the /thirdlife command, branching first on whether the sender is a player and then on
 * the number and first word of the arguments. Life counts live in lifes.yml in the plugin's data
 * folder, one integer per key, where the key is the name given as the second argument. Each branch
 * that changes a count reloads the file, edits that key, saves it and kicks the named player if
 * they are online, so the new value is picked up when they rejoin. Players also get border
 * commands that act on their current world; the console only gets addlife and reset for one name.
 */
package com.lorlalio.thirdlife.Commands;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.WorldBorder;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ThirdLifeCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The § codes color the tag as dark gray brackets around bold dark aqua text; the console
        // variant stays plain because it goes to standard output.
        String prefix = "§8[§3§lThirdLife§8] ";
        String consolePrefix = "[ThirdLife] ";
        if (sender instanceof Player) {
            Player p = (Player) sender;
            // One-argument forms are help, removeborder and the full reset; any other first word
            // gets the help hint.
            if (args.length == 1) {
                if (args[0].equals("help")) {
                    p.sendMessage(prefix +"§7/thirdlife reset <player>");
                    p.sendMessage(prefix +"§7/thirdlife addlife <player>");
                    p.sendMessage(prefix +"§7/thirdlife setborder <radius>");
                    p.sendMessage(prefix +"§7/thirdlife removeborder");
                    p.sendMessage(prefix +"§7/thirdlife reset");
                }else if (args[0].equals("removeborder")) {
                    if (p.hasPermission("thirdlife.border")) {
                        WorldBorder wb = p.getWorld().getWorldBorder();
                        // Resetting the border returns both its centre and its size to the world
                        // defaults, which is how the border is removed here.
                        wb.reset();
                        p.sendMessage(prefix + ChatColor.GREEN + "The border has been removed");
                    }else {
                        p.sendMessage(prefix + ChatColor.RED + "You do not have permission to do that");
                    }
                }else if (args[0].equals("reset")){
                    // The full wipe is guarded by thirdlife.reload, a separate node from the
                    // per-player thirdlife.reset.
                    if (p.hasPermission("thirdlife.reload")) {
                        File lifes = new File(Bukkit.getServer().getPluginManager().getPlugin("ThirdLife").getDataFolder(), "lifes.yml");
                        // If lifes.yml does not exist, nothing is changed and no message is sent;
                        // the method falls through to return true.
                        if (lifes.exists()) {
                            // Deleting and recreating the file leaves it empty, so every key goes
                            // at once; a failed createNewFile is only printed, and the success
                            // message and kicks still follow.
                            lifes.delete();
                            try {
                                lifes.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            p.sendMessage(prefix + ChatColor.GREEN + "Reset all lifes successfully");
                            // The loop kicks the sender too, since they are online.
                            for (Player player : Bukkit.getOnlinePlayers()) {
                                player.kickPlayer(prefix + ChatColor.GREEN + "Life reset, please reconnect");
                            }
                            return true;
                        }
                    }else {
                        p.sendMessage(prefix + ChatColor.RED + "You do not have permission to do that");
                    }
                }else {
                    p.sendMessage(prefix + "§7/thirdlife help");
                }
            }else if (args.length == 2) {
                // loadConfiguration reads the file from disk on every call, so changes written by
                // other code since the last command are seen.
                File lifes = new File(Bukkit.getServer().getPluginManager().getPlugin("ThirdLife").getDataFolder(), "lifes.yml");
                YamlConfiguration modifyLifes = YamlConfiguration.loadConfiguration(lifes);

                if (args[0].equals("reset")) {
                    if (p.hasPermission("thirdlife.reset")) {
                        // contains matches the key exactly as typed, so a name with different
                        // letter case is reported as never having joined.
                        if (modifyLifes.contains(args[1])) {
                            // Setting the key to null removes it from the file rather than storing
                            // zero.
                            modifyLifes.set(args[1], null);
                            try {
                                // A failed save only warns the sender; the kick and the success
                                // message below still run.
                                modifyLifes.save(lifes);
                            } catch (IOException e) {
                                p.sendMessage(prefix + ChatColor.RED + "ERROR couldn't save file");
                            }
                            if (Bukkit.getPlayer(args[1]) != null) {
                                Bukkit.getPlayer(args[1]).kickPlayer(prefix + ChatColor.GREEN + "Your lifes have just been reset please reconnect");
                            }
                            p.sendMessage(prefix + ChatColor.GREEN + args[1] + "'s lifes have been reset");
                        } else {
                            p.sendMessage(prefix + ChatColor.RED + args[1] + " has not been on the server yet");
                        }
                    }else {
                        p.sendMessage(prefix + ChatColor.RED + "You do not have permission to do that");
                    }
                }else if (args[0].equals("addlife")) {
                    if (p.hasPermission("thirdlife.addlife")) {
                        if (modifyLifes.contains(args[1])) {
                            // Example: a stored 2 becomes 3, is saved, and the reply ends in "a
                            // total of 3 lifes"; a stored value that is not a number is read by
                            // getInt as 0 and becomes 1.
                            int i = modifyLifes.getInt(args[1]);
                            i = i + 1;
                            modifyLifes.set(args[1], i);
                            try {
                                modifyLifes.save(lifes);
                            } catch (IOException e) {
                                p.sendMessage(prefix + ChatColor.RED + "ERROR couldn't save file");
                            }
                            if (Bukkit.getPlayer(args[1]) != null) {
                                Bukkit.getPlayer(args[1]).kickPlayer(prefix + ChatColor.GREEN + "A life has been added to you, please reconnect");
                            }
                            p.sendMessage(prefix + ChatColor.GREEN + "One life was added to " + args[1] + ". He/she now has a total of " + i + " lifes");
                        } else {
                            p.sendMessage(prefix + ChatColor.RED + args[1] + " has not been on the server yet");
                        }
                    }else {
                        p.sendMessage(prefix + ChatColor.RED + "You do not have permission to do that");
                    }
                }else if (args[0].equals("setborder")) {
                    if (p.hasPermission("thirdlife.border")) {
                        try {
                            // Example: "setborder 50" parses to 50.0 and yields a border of size
                            // 100 centred on the sender.
                            double d = Double.parseDouble(args[1]);
                            // the border size is its diameter
                            d = d * 2;
                            WorldBorder wb = p.getWorld().getWorldBorder();
                            // The centre is moved before the size is set, so a rejected size still
                            // leaves the centre at the sender's location.
                            wb.setCenter(p.getLocation());
                            wb.setSize(d);
                            p.sendMessage(prefix + ChatColor.GREEN + "A border with a radius of " + args[1] + " has formed around you");
                        } catch (NumberFormatException e) {
                            p.sendMessage(prefix + ChatColor.RED + "Please use a number");
                        } catch (IllegalArgumentException e) {
                            // The border refuses a size below 1, above its maximum, or not a number.
                            p.sendMessage(prefix + ChatColor.RED + "Please use a valid radius");
                        }
                    }else {
                        p.sendMessage(prefix + ChatColor.RED + "You do not have permission to do that");
                    }
                }else {
                    p.sendMessage(prefix + "§7/thirdlife help");
                }
            }else {
                p.sendMessage(prefix + "§7/thirdlife help");
            }
        } else if (!(sender instanceof Player)) {
            File lifes = new File(Bukkit.getServer().getPluginManager().getPlugin("ThirdLife").getDataFolder(), "lifes.yml");
            YamlConfiguration modifyLifes = YamlConfiguration.loadConfiguration(lifes);

            // Words after the second argument are ignored here, whereas the player branch needs
            // exactly two arguments.
            if (args.length >= 2 && args[0].equals("addlife")) {
                if (modifyLifes.contains(args[1])) {
                    int i = modifyLifes.getInt(args[1]);
                    i = i + 1;
                    modifyLifes.set(args[1], i);
                    try {
                        modifyLifes.save(lifes);
                    } catch (IOException e) {
                        System.out.println(consolePrefix + "ERROR couldn't save file");
                    }
                    if (Bukkit.getPlayer(args[1]) != null) {
                        // The kick text keeps the colored prefix because the player sees it, not
                        // the console.
                        Bukkit.getPlayer(args[1]).kickPlayer(prefix + ChatColor.GREEN + "A life has been added to you, please reconnect");
                    }
                    System.out.println(consolePrefix + "One life was added to " + args[1] + ". He/she now has a total of " + i + " lifes");
                } else {
                    System.out.println(consolePrefix + args[1] + " has not been on the server yet");
                }
                return true;
            } else if (args.length >= 2 && args[0].equals("reset")) {
                if (modifyLifes.contains(args[1])) {
                    modifyLifes.set(args[1], null);
                    try {
                        modifyLifes.save(lifes);
                    } catch (IOException e) {
                        System.out.println(consolePrefix + "ERROR couldn't save file");
                    }
                    if (Bukkit.getPlayer(args[1]) != null) {
                        Bukkit.getPlayer(args[1]).kickPlayer(prefix + ChatColor.GREEN + "Your lifes have just been reset please reconnect");
                    }
                    System.out.println(consolePrefix + args[1] + "'s lifes have been reset");
                } else {
                    System.out.println(consolePrefix + args[1] + " has not been on the server yet");
                }
                return true;
            }

            // Reached for any other console input, including too few arguments; the border
            // commands need a player's world and location.
            System.out.println("[ThirdLife] This Command can only be run ingame");
        }

        return true;
    }
}
