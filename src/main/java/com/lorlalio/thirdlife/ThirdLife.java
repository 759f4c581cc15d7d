/*
 * Plugin entry point. On enable it fills in and checks config.yml, rebuilds three colored
 * scoreboard teams, and registers the event listeners, both command names and, when PlaceholderAPI
 * is present, its placeholders. It then makes sure lifes.yml exists. Other code reaches the
 * running plugin through the static instance field and its team fields.
 */
package com.lorlalio.thirdlife;

import com.lorlalio.thirdlife.Commands.ThirdLifeCommand;
import com.lorlalio.thirdlife.Listener.ChatListener;
import com.lorlalio.thirdlife.Listener.JoinListener;
import com.lorlalio.thirdlife.Listener.PlayerDeathListener;
import com.lorlalio.thirdlife.Listener.PlayerPortalListener;
import com.lorlalio.thirdlife.Listener.QuitListener;
import com.lorlalio.thirdlife.PlaceholderAPI.Placeholders;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

public class ThirdLife extends JavaPlugin implements Listener {
    /**
     * Set at the start of onEnable, so it stays null until the plugin has been enabled.
     */
    public static ThirdLife instance;
    /**
     * Assigned in CreateTeams; each is a freshly registered team on the server's main scoreboard.
     */
    public Team greenTeam;
    public Team yellowTeam;
    public Team redTeam;

    @Override
    public void onEnable() {
        instance = this;
        Bukkit.getPluginManager().registerEvents(this, this);
//Create config.yml
        this.getConfig().options().copyDefaults(true);
        // Writes the bundled config.yml only when none exists on disk, leaving a user's edited
        // file alone.
        saveDefaultConfig();
        // Saving writes the defaults of any key that an older config.yml lacks.
        saveConfig();
        // Teams are built before the listeners are registered, so the team fields are already set
        // when any event handler can run.
        CreateTeams();
        // This runs after saveConfig has written the defaults, so every key exists and only a
        // value of the wrong kind is replaced.
        CheckConfig();
        Listener();
        Commands();
        RegisterPlaceholders();


//Create Files
        try {
            createFiles();
        }catch (IOException e) {
            e.printStackTrace();
            System.out.println("[ThirdLife] Couldn't create files, please contact the developer of this Plugin for further details");
        }
//Messages
        System.out.println("[ThirdLife] Plugin enabled!");
    }

    @Override
    public void onDisable() {
        System.out.println("[ThirdLife] Plugin disabled!");
    }

    public void RegisterPlaceholders() {
        // The lookup by name guards the registration, so the plugin still runs when PlaceholderAPI
        // is not installed.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new Placeholders().register();
            System.out.println("[ThirdLife] PlaceholderAPI is installed and working with the plugin!");
        }
    }

    public void Listener() {
        Bukkit.getPluginManager().registerEvents(new JoinListener(), this);
        Bukkit.getPluginManager().registerEvents(new PlayerDeathListener(), this);
        Bukkit.getPluginManager().registerEvents(new ChatListener(), this);
        Bukkit.getPluginManager().registerEvents(new QuitListener(), this);
        Bukkit.getPluginManager().registerEvents(new PlayerPortalListener(), this);
    }

    public void Commands() {
        // Each name gets its own executor; the executor keeps no fields, so two instances behave
        // the same as one.
        this.getCommand("thirdlife").setExecutor(new ThirdLifeCommand());
        this.getCommand("tl").setExecutor(new ThirdLifeCommand());
    }

    /**
     * Each check replaces a bad value with its default and saves at once, so several bad keys mean
     * several saves. getString turns a stored number into text, so 3 passes while "three" or 3.5
     * fails and is replaced.
     */
    public void CheckConfig() {
        try {
            Integer.parseInt(this.getConfig().getString("lifes"));
        }catch (NumberFormatException e) {
            System.out.println("[ThirdLife] 'lifes' in the config file is no number and has been changed to a default value of 3");
            this.getConfig().set("lifes", 3);
            saveConfig();
        }

        try {
            Integer.parseInt(this.getConfig().getString("redLifeAt"));
        }catch (NumberFormatException e) {
            System.out.println("[ThirdLife] 'redLifeAt' in the config file is no number and has been changed to a default value of 1");
            this.getConfig().set("redLifeAt", 1);
            saveConfig();
        }

        try {
            Integer.parseInt(this.getConfig().getString("spectatorAt"));
        }catch (NumberFormatException e) {
            System.out.println("[ThirdLife] 'spectatorAt' in the config file is no number and has been changed to a default value of 0");
            this.getConfig().set("spectatorAt", 0);
            saveConfig();
        }

        try {
            Integer.parseInt(this.getConfig().getString("yellowLifeAt"));
        }catch (NumberFormatException e) {
            System.out.println("[ThirdLife] 'yellowLifeAt' in the config file is no number and has been changed to a default value of 2");
            this.getConfig().set("yellowLifeAt", 2);
            saveConfig();
        }

        try {
            // The cast throws ClassCastException for a value such as "maybe" and
            // NullPointerException on unboxing a null; catching Exception covers both.
            boolean b = (Boolean) this.getConfig().get("allowNether");
        }catch (Exception e) {
            System.out.println("[ThirdLife] 'allowNether' in the config file is not true/false and has been changed to a default value of true");
            this.getConfig().set("allowNether", true);
            saveConfig();
        }

        try {
            boolean c = (Boolean) this.getConfig().get("allowEnd");
        }catch (Exception e) {
            System.out.println("[ThirdLife] 'allowEnd' in the config file is not true/false and has been changed to a default value of true");
            this.getConfig().set("allowEnd", true);
            saveConfig();
        }
    }

    /**
     * Creates an empty lifes.yml only when it is missing, so existing life counts survive a
     * restart; the command class builds the same path to read and write it.
     */
    public void createFiles() throws IOException{
        File lifes = new File(Bukkit.getServer().getPluginManager().getPlugin("ThirdLife").getDataFolder(), "lifes.yml");

       if (!(lifes.exists())) {
           lifes.createNewFile();
       }
    }

    public void CreateTeams() {
        ScoreboardManager manager = Bukkit.getScoreboardManager();
        Scoreboard scoreboard = manager.getMainScoreboard();

        // Every team on the main scoreboard is removed, not only these three, because
        // registerNewTeam throws IllegalArgumentException for a name that is already taken, as
        // happens after a reload.
        for (Team team: scoreboard.getTeams()) {
            team.unregister();
        }

        greenTeam = scoreboard.registerNewTeam("GreenTeam");
        yellowTeam = scoreboard.registerNewTeam("YellowTeam");
        redTeam = scoreboard.registerNewTeam("RedTeam");

        greenTeam.setColor(ChatColor.GREEN);
        yellowTeam.setColor(ChatColor.YELLOW);
        redTeam.setColor(ChatColor.RED);
    }



}
