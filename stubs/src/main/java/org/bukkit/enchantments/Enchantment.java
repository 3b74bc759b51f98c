// Stand-in for the Bukkit 1.12 API (stubs/): enchantments by their 1.12 names.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public abstract class Enchantment {
    private static final Map<String, Enchantment> BY_NAME = new HashMap<>();
    public static final Enchantment DAMAGE_ALL = named("DAMAGE_ALL");
    public static final Enchantment DURABILITY = named("DURABILITY");

    private static Enchantment named(String name) {
        Enchantment enchantment = new Enchantment() {
            @Override
            public String getName() {
                return name;
            }
        };
        BY_NAME.put(name, enchantment);
        return enchantment;
    }

    /**
     * Only these two names resolve; other Bukkit 1.12 enchantment names give null here.
     */
    public static Enchantment getByName(String name) {
        return BY_NAME.get(name);
    }

    public abstract String getName();
}
