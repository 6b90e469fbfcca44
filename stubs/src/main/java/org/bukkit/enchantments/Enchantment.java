// Stand-in for the Spigot 1.8.8 server, not the server: the enchantments the plug-in puts on bows.
package org.bukkit.enchantments;

public enum Enchantment {
    ARROW_DAMAGE,
    ARROW_INFINITE,
    ARROW_KNOCKBACK
}
