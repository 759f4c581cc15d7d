/*
 * Turns console lines into what plug-ins see: the constructor makes three worlds and registers
 * itself with Bukkit, load enables a plug-in, and run maps each line to an event, a command
 * dispatch or a printout.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

/**
 * Stand-in for a Bukkit server with PlaceholderAPI, not a Minecraft server: it loads plug-ins and
 * carries out console lines that stand for what players and the console do, printing what they
 * would be shown. The README lists the lines.
 */
public class Server {
    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Player> online = new LinkedHashMap<>();
    private final CommandSender console = message -> System.out.println(message);

    /**
     * A server in the folder, which the static Bukkit calls reach from now on.
     */
    public Server(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
        worlds.put("world", new World("world", World.Environment.NORMAL));
        worlds.put("world_nether", new World("world_nether", World.Environment.NETHER));
        worlds.put("world_the_end", new World("world_the_end", World.Environment.THE_END));
    }

    /**
     * Loads the plug-in whose plugin.yml the loader has, with its data folder in plugins/, and
     * enables it.
     */
    public void load(ClassLoader loader) throws Exception {
        pluginManager.enablePlugin(JavaPlugin.create(loader, new File(folder, "plugins")));
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    /**
     * Returns a new copy on each call, unlike Bukkit, which returns a read-only view.
     */
    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(online.values());
    }

    public Player getPlayer(String name) {
        return online.get(name);
    }

    /**
     * Carries out one console line.
     */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "":
                return;
            case "stop":
                pluginManager.disablePlugins();
                return;
            case "list":
                list();
                return;
            case "join":
                join(words[1]);
                return;
            case "quit": case "chat": case "die": case "tp": case "portal": case "op": case "as": case "papi":
                break;
            default:
                dispatch(console, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
        }
        Player player = online.get(words[1]);
        if (player == null) {
            System.out.println(words[1] + " is not online");
            return;
        }
        String text = words.length > 2 ? line.trim().split("\\s+", 3)[2] : "";
        switch (words[0]) {
            case "quit":
                quit(player);
                break;
            case "chat":
                AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, text);
                pluginManager.callEvent(chat);
                if (!chat.isCancelled()) {
                    // Prints <name> text whenever the event stays uncancelled, unlike Bukkit,
                    // which builds the line from the event's format.
                    System.out.println("<" + player.getName() + "> " + text);
                }
                break;
            case "die":
                pluginManager.callEvent(new PlayerDeathEvent(player));
                System.out.println(player.getName() + " died");
                break;
            case "tp":
                player.teleport(new Location(player.getWorld(), Double.parseDouble(words[2]),
                        Double.parseDouble(words[3]), Double.parseDouble(words[4])));
                break;
            case "portal":
                portal(player, words[2]);
                break;
            case "op":
                player.setOp(true);
                break;
            case "as":
                dispatch(player, words[2], Arrays.copyOfRange(words, 3, words.length));
                break;
            default:
                System.out.println(PlaceholderAPI.setPlaceholders(player, text));
        }
    }

    /**
     * A first join puts the player in world at 0 64 0; a returning player comes back as it left.
     */
    private void join(String name) {
        Player player = players.computeIfAbsent(name, n -> new Player(n, new Location(worlds.get("world"), 0, 64, 0)));
        online.put(name, player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + name + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null) {
            System.out.println(event.getJoinMessage());
        }
    }

    public void quit(Player player) {
        PlayerQuitEvent event = new PlayerQuitEvent(player, "§e" + player.getName() + " left the game");
        pluginManager.callEvent(event);
        if (event.getQuitMessage() != null) {
            System.out.println(event.getQuitMessage());
        }
        online.remove(player.getName());
    }

    private void portal(Player player, String target) {
        World world = worlds.get(target.equals("overworld") ? "world" : target.equals("end") ? "world_the_end" : "world_" + target);
        Location from = player.getLocation();
        // The target keeps the same x, y and z, unlike the game, which divides overworld
        // coordinates by 8 on entering the nether.
        Location to = new Location(world, from.x, from.y, from.z);
        PlayerPortalEvent event = new PlayerPortalEvent(player, to);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            System.out.println(player.getName() + "'s portal was cancelled");
        } else {
            player.teleport(to);
            System.out.println(player.getName() + " is now in " + world.getName());
        }
    }

    /**
     * Runs the executor with no check of a permission declared in plugin.yml, unlike Bukkit, which
     * tests that permission first.
     */
    private void dispatch(CommandSender sender, String label, String[] args) {
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            Command command = plugin.getCommand(label);
            if (command != null) {
                command.execute(sender, label, args);
                return;
            }
        }
        sender.sendMessage("Unknown command");
    }

    private void list() {
        for (Player player : online.values()) {
            Team team = scoreboardManager.getMainScoreboard().getEntryTeam(player.getName());
            System.out.println(player.getName() + ": " + (team == null ? "no team" : team.getName()) + ", "
                    + player.getGameMode() + ", " + player.getWorld().getName());
        }
        for (World world : worlds.values()) {
            WorldBorder border = world.getWorldBorder();
            System.out.println(world.getName() + " border: centre " + number(border.x) + ", " + number(border.z)
                    + ", size " + number(border.size));
        }
    }

    private static String number(double value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    /**
     * Loads each plugins/*.jar in the current folder, then carries out each line of standard input
     * until stop or its end.
     */
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        Server server = new Server(new File("."));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            try {
                server.run(line);
            } catch (RuntimeException e) {
                System.out.println("Could not run '" + line + "': " + e);
            }
        }
        server.run("stop");
    }
}
