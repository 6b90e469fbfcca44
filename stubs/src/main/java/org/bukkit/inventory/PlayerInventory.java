// Stand-in for the Spigot 1.8.8 server, not the server: a player's 36 slots and four armour slots.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory extends Inventory {
    /** Helmet, chestplate, leggings, boots. */
    public final ItemStack[] armour = new ItemStack[4];

    public PlayerInventory() {
        super(36, "Inventory");
    }

    public void setHelmet(ItemStack item) {
        armour[0] = copy(item);
    }

    public void setChestplate(ItemStack item) {
        armour[1] = copy(item);
    }

    public void setLeggings(ItemStack item) {
        armour[2] = copy(item);
    }

    public void setBoots(ItemStack item) {
        armour[3] = copy(item);
    }

    /** Empties the 36 slots; the armour stays. */
    public void clear() {
        Arrays.fill(items, null);
    }

    /** Fills similar stacks up to the material's stack size, then empty slots; what is left over is lost. */
    public void addItem(ItemStack... stacks) {
        for (ItemStack stack : stacks) {
            int left = stack.getAmount();
            int max = stack.getType().getMaxStackSize();
            for (int slot = 0; slot < items.length && left > 0; slot++) {
                if (items[slot] != null && items[slot].isSimilar(stack) && items[slot].getAmount() < max) {
                    int added = Math.min(left, max - items[slot].getAmount());
                    items[slot].setAmount(items[slot].getAmount() + added);
                    left -= added;
                }
            }
            for (int slot = 0; slot < items.length && left > 0; slot++) {
                if (items[slot] == null) {
                    items[slot] = stack.clone();
                    items[slot].setAmount(Math.min(left, max));
                    left -= items[slot].getAmount();
                }
            }
        }
    }

    /** Takes as many similar items as each stack holds, from the first slots on. */
    public void removeItem(ItemStack... stacks) {
        for (ItemStack stack : stacks) {
            ItemStack like = stack.clone();
            int left = like.getAmount();
            for (int slot = 0; slot < items.length && left > 0; slot++) {
                if (items[slot] != null && items[slot].isSimilar(like)) {
                    int taken = Math.min(left, items[slot].getAmount());
                    items[slot].setAmount(items[slot].getAmount() - taken);
                    left -= taken;
                    if (items[slot].getAmount() == 0) {
                        items[slot] = null;
                    }
                }
            }
        }
    }
}
