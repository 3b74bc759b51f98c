// Stand-in for the Bukkit 1.12 API (stubs/): a plugin's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final String name;
    private final String main;
    private final String version;
    private final Map<String, Map<String, Object>> commands;

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        // Bukkit throws InvalidDescriptionException when name, main or version is missing; this
        // checks nothing, and a missing version becomes the text null.
        Map<String, Object> yaml = new Yaml().load(stream);
        name = (String) yaml.get("name");
        main = (String) yaml.get("main");
        version = String.valueOf(yaml.get("version"));
        commands = yaml.get("commands") == null ? Collections.emptyMap() : (Map<String, Map<String, Object>>) yaml.get("commands");
    }

    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name;
        this.main = main;
        this.version = version;
        this.commands = Collections.emptyMap();
    }

    public String getName() {
        return name;
    }

    public String getMain() {
        return main;
    }

    public String getVersion() {
        return version;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }
}
