// Stand-in for the Bukkit 1.12 API (stubs/).
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
    String header;

    public YamlConfigurationOptions header(String value) {
        header = value;
        return this;
    }

    /**
     * The stand-in always copies defaults in as they are added (MemorySection.addDefault), so there is nothing to set.
     */
    public YamlConfigurationOptions copyDefaults(boolean value) {
        return this;
    }
}
