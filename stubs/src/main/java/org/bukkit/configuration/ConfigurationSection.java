// Stand-in for the Bukkit 1.12 API (stubs/): a section of a YAML configuration; paths split on '.'.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {
    Object get(String path);

    String getString(String path);

    int getInt(String path);

    double getDouble(String path);

    boolean getBoolean(String path);

    boolean getBoolean(String path, boolean def);

    List<String> getStringList(String path);

    List<Integer> getIntegerList(String path);

    ConfigurationSection getConfigurationSection(String path);

    Set<String> getKeys(boolean deep);

    void set(String path, Object value);

    boolean isSet(String path);

    void addDefault(String path, Object value);
}
