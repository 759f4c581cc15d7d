package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's JavaPlugin: a plug-in with its name, data folder, config.yml and the
 * commands of its plugin.yml.
 */
public class JavaPlugin {
    private String name;
    private File dataFolder;
    private ClassLoader loader;
    private final Map<String, Command> commands = new HashMap<>();
    private YamlConfiguration config;

    /**
     * Reads plugin.yml through the loader and creates its main class, with the data folder NAME
     * under the plugins folder.
     */
    @SuppressWarnings("unchecked")
    public static JavaPlugin create(ClassLoader loader, File plugins) throws Exception {
        Map<String, Object> description;
        try (Reader reader = new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8)) {
            description = new Yaml().load(reader);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.name = (String) description.get("name");
        plugin.dataFolder = new File(plugins, plugin.name);
        plugin.loader = loader;
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
        if (commands != null) {
            commands.forEach((label, command) -> plugin.commands.put(label,
                    new Command(command == null ? null : (String) command.get("usage"))));
        }
        return plugin;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public String getName() {
        return name;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    /**
     * Reads config.yml from the data folder, with the jar's config.yml as its defaults.
     */
    public YamlConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
            config.setDefaults(YamlConfiguration.loadConfiguration(
                    new InputStreamReader(loader.getResourceAsStream("config.yml"), StandardCharsets.UTF_8)));
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the jar's config.yml into the data folder, unless the file is there already.
     */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) {
            dataFolder.mkdirs();
            try (InputStream in = loader.getResourceAsStream("config.yml")) {
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
