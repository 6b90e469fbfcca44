// Stand-in for the Spigot 1.8.8 server, not the server: the materials the plug-in uses, with
// their stack sizes.
package org.bukkit;

public enum Material {
    ARROW,
    GOLD_NUGGET,
    GOLDEN_APPLE,
    NETHER_STAR,
    REDSTONE_COMPARATOR,
    WOOL,
    BOW(1),
    DIAMOND_HELMET(1),
    DIAMOND_LEGGINGS(1),
    DIAMOND_SWORD(1),
    IRON_HELMET(1),
    IRON_LEGGINGS(1),
    IRON_SWORD(1),
    LEATHER_BOOTS(1),
    LEATHER_CHESTPLATE(1),
    POTION(1),
    STONE_SWORD(1);

    private final int maxStackSize;

    Material() {
        this(64);
    }

    Material(int maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }
}
