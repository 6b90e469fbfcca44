// Stand-in for the Spigot 1.8.8 server, not the server: a kind of potion effect, known by its name.
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Map;

public final class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_NAME = new HashMap<>();
    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    /** One type a name, whatever the case. */
    public static PotionEffectType getByName(String name) {
        return BY_NAME.computeIfAbsent(name.toUpperCase(), PotionEffectType::new);
    }

    public String getName() {
        return name;
    }
}
