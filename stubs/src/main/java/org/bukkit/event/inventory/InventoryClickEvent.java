// Stand-in for the Spigot 1.8.8 server, not the server: a player clicks a slot of the open view. Raw
// slots past the opened inventory are the player's own: first the 27 storage slots (9 to 35), then
// the hotbar (0 to 8).
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final Inventory view;
    private final Player whoClicked;
    private final int rawSlot;

    public InventoryClickEvent(Inventory view, Player whoClicked, int rawSlot) {
        this.view = view;
        this.whoClicked = whoClicked;
        this.rawSlot = rawSlot;
    }

    public Inventory getView() {
        return view;
    }

    /** The opened inventory, whichever part was clicked. */
    public Inventory getInventory() {
        return view;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    /** The slot in the clicked inventory. */
    public int getSlot() {
        int own = rawSlot - view.getSize();
        return own < 0 ? rawSlot : own < 27 ? own + 9 : own - 27;
    }

    public Inventory getClickedInventory() {
        return rawSlot < view.getSize() ? view : whoClicked.getInventory();
    }

    public ItemStack getCurrentItem() {
        return getClickedInventory().getItem(getSlot());
    }
}
