/*
 * Keeps top-level keys only: a dotted path is one plain key here, unlike Bukkit's nested sections.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's YAML configuration: the top-level keys of a YAML file, read and written
 * with snakeyaml. A key that the file lacks reads its default, where defaults are set.
 */
public class YamlConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private YamlConfiguration defaults;
    private boolean copyDefaults;

    /**
     * A missing or empty file loads as an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        try {
            return loadConfiguration(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
        } catch (FileNotFoundException e) {
            return new YamlConfiguration();
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader in = reader) {
            Map<?, ?> map = new Yaml().load(in);
            if (map != null) {
                map.forEach((key, value) -> config.values.put(String.valueOf(key), value));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }

    public void setDefaults(YamlConfiguration defaults) {
        this.defaults = defaults;
    }

    public Object get(String path) {
        return values.containsKey(path) || defaults == null ? values.get(path) : defaults.get(path);
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /**
     * A value that is no number gives 0 here, where Bukkit falls back to the default's number.
     */
    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    /**
     * A null value removes the key.
     */
    public void set(String path, Object value) {
        if (value == null) {
            values.remove(path);
        } else {
            values.put(path, value);
        }
    }

    /**
     * Saves an empty configuration as {} and fails when the parent folder is missing, unlike
     * Bukkit, which writes nothing and creates the folders.
     */
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Map<String, Object> saved = new LinkedHashMap<>();
        if (copyDefaults && defaults != null) {
            saved.putAll(defaults.values);
        }
        saved.putAll(values);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(saved, writer);
        }
    }

    public Options options() {
        return new Options();
    }

    /**
     * With copyDefaults set, save also writes the defaults of the keys that the file lacks.
     */
    public class Options {
        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }
}
