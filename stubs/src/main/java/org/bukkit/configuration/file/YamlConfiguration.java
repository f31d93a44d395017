package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

/** Stand-in. */
public class YamlConfiguration extends ConfigurationSection {
    public YamlConfiguration() { super(new LinkedHashMap<>()); }

    /**
     * Throws IllegalStateException when reading fails, where Bukkit logs the failure and returns
     * an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            Map<String, Object> values = file.isFile() ? new Yaml().load(Files.readString(file.toPath())) : null;
            if (values != null) config.values.putAll(values);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return config;
    }

    /** Sets the value when none is set, as copyDefaults(true) gives on save. */
    public void addDefault(String path, Object value) { values.putIfAbsent(path, value); }

    public YamlConfigurationOptions options() { return new YamlConfigurationOptions(); }

    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml().dump(values));
    }
}
