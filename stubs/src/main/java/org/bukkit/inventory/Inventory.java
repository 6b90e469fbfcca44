// Stand-in for the Spigot 1.8.8 server, not the server: an inventory view with its title. A stored stack
// is a copy of the one given; getItem and getContents hand out the stored, live stacks.
package org.bukkit.inventory;

public class Inventory {
    protected final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = copy(item);
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    static ItemStack copy(ItemStack item) {
        return item == null ? null : item.clone();
    }
}
