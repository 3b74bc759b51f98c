// Stand-in for the Bukkit 1.12 API (stubs/): a YAML file configuration, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public YamlConfigurationOptions options() {
        return options;
    }

    @Override
    public String saveToString() {
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String header = options.header == null ? "" : "# " + options.header.replace("\n", "\n# ") + "\n";
        return map.isEmpty() ? header : header + new Yaml(dumper).dump(map);
    }

    /**
     * Empty where the file is missing or empty; a file that is not YAML is reported and read as empty.
     */
    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (!file.exists()) return config;
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Object data = stringKeys(new Yaml().load(reader));
            if (data instanceof Map) config.map.putAll((Map<String, Object>) data);
        } catch (IOException | RuntimeException e) {
            // Prints to standard output, unlike Bukkit, which logs the failure at SEVERE through
            // the server logger.
            System.out.println("Cannot load " + file + ": " + e);
        }
        return config;
    }

    private static Object stringKeys(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> map = new LinkedHashMap<>();
        ((Map<?, ?>) value).forEach((key, sub) -> map.put(String.valueOf(key), stringKeys(sub)));
        return map;
    }
}
