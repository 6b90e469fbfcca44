/*
 * Sells gear for gold nuggets carried in the player's inventory. openShopGui shows a 45-slot chest
 * titled "Shop" during PRE_ROUND. Its items carry price lore for display only. onInventoryClick
 * cancels every click in a view with that title and maps the clicked material, plus the slot for
 * bows, to a freshly built unbreakable item and a hard-coded price. buyItem then checks the
 * balance with argent, takes payment with removeGold and places the item according to its type.
 * The lore prices and the prices passed to buyItem are separate literals, so changing a price
 * means editing both.
 */
package com.dorlerel.utils;

import com.dorlerel.Main;
import com.dorlerel.utils.Round.fonctionRound;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Shop implements Listener {

    /**
     * Outside PRE_ROUND the method returns without opening anything or telling the player.
     */
    public static void openShopGui(Player player) {
        if (fonctionRound.getGameState() == Main.GameState.PRE_ROUND) {
            // onInventoryClick recognises the shop only by this exact title, so the two strings
            // must stay identical.
            Inventory invS = Bukkit.createInventory(null, 45, "Shop");
            // diamond sword
            ItemStack swordD = new ItemStack(Material.DIAMOND_SWORD, 1);
            ItemMeta swordDMeta = swordD.getItemMeta();
            List<String> loreswordD = new ArrayList<>();
            // Lore is only shown to the player. The amount actually charged is the literal passed
            // to buyItem in onInventoryClick.
            loreswordD.add("§68G");
            swordDMeta.setLore(loreswordD);
            swordD.setItemMeta(swordDMeta);
    
            // diamond helmet 
            ItemStack helmetD = new ItemStack(Material.DIAMOND_HELMET, 1);
            ItemMeta helmetDMeta = helmetD.getItemMeta();
            List<String> lorehelmetD = new ArrayList<>();
            lorehelmetD.add("§65G");
            helmetDMeta.setLore(lorehelmetD);
            helmetD.setItemMeta(helmetDMeta);
    
            // diamond leggings
            ItemStack leggingsD = new ItemStack(Material.DIAMOND_LEGGINGS, 1);
            ItemMeta leggingsDMeta = leggingsD.getItemMeta();
            List<String> loreleggingsD = new ArrayList<>();
            loreleggingsD.add("§66G");
            leggingsDMeta.setLore(loreleggingsD);
            leggingsD.setItemMeta(leggingsDMeta);
    
            // iron sword
            ItemStack swordI = new ItemStack(Material.IRON_SWORD, 1);
            ItemMeta swordIMeta = swordI.getItemMeta();
            List<String> loreswordI = new ArrayList<>();
            loreswordI.add("§66G");
            swordIMeta.setLore(loreswordI);
            swordI.setItemMeta(swordIMeta);
    
            // iron helmet
            ItemStack helmetI = new ItemStack(Material.IRON_HELMET, 1);
            ItemMeta helmetIMeta = swordI.getItemMeta();
            List<String> lorehelmetI = new ArrayList<>();
            lorehelmetI.add("§64G");
            helmetIMeta.setLore(lorehelmetI);
            helmetI.setItemMeta(helmetIMeta);
    
            // iron leggings
            ItemStack leggingsI = new ItemStack(Material.IRON_LEGGINGS, 1);
            ItemMeta leggingsIMeta = leggingsI.getItemMeta();
            List<String> loreleggingsI = new ArrayList<>();
            loreleggingsI.add("§65G");
            leggingsIMeta.setLore(loreleggingsI);
            leggingsI.setItemMeta(leggingsIMeta);
    
            // bow 1 
            ItemStack bow1 = new ItemStack(Material.BOW, 1);
            ItemMeta bow1Meta = bow1.getItemMeta();
            List<String> lorebow1 = new ArrayList<>();
            lorebow1.add("§64G");
            bow1Meta.setLore(lorebow1);
            // The display bows carry their enchantments so players see what they buy; the sold
            // copies are built separately in the click handler.
            bow1Meta.addEnchant(Enchantment.ARROW_DAMAGE, 1, true);
            bow1Meta.addEnchant(Enchantment.ARROW_INFINITE, 1, true);
            bow1Meta.spigot().setUnbreakable(true);
            bow1.setItemMeta(bow1Meta);

            // bow 2
            ItemStack bow2 = new ItemStack(Material.BOW, 1);
            ItemMeta bow2Meta = bow2.getItemMeta();
            List<String> lorebow2 = new ArrayList<>();
            lorebow2.add("§67G");
            bow2Meta.setLore(lorebow2);
            bow2Meta.spigot().setUnbreakable(true);
            bow2Meta.addEnchant(Enchantment.ARROW_DAMAGE, 2, true);
            bow2Meta.addEnchant(Enchantment.ARROW_KNOCKBACK, 1, true);
            bow2Meta.addEnchant(Enchantment.ARROW_INFINITE, 1, true);
            bow2.setItemMeta(bow2Meta);

            // bow 3
            ItemStack bow3 = new ItemStack(Material.BOW, 1);
            ItemMeta bow3Meta = bow3.getItemMeta();
            List<String> lorebow3 = new ArrayList<>();
            lorebow3.add("§610G");
            bow3Meta.setLore(lorebow3);
            bow3Meta.spigot().setUnbreakable(true);
            bow3Meta.addEnchant(Enchantment.ARROW_DAMAGE, 3, true);
            bow3Meta.addEnchant(Enchantment.ARROW_KNOCKBACK, 2, true);
            bow3Meta.addEnchant(Enchantment.ARROW_INFINITE, 1, true);
            bow3.setItemMeta(bow3Meta);
    
            // golden apple
            ItemStack goldenA = new ItemStack(Material.GOLDEN_APPLE, 1);
            ItemMeta goldenAMeta = goldenA.getItemMeta();
            List<String> loregoldenA = new ArrayList<>();
            loregoldenA.add("§64G");
            goldenAMeta.setLore(loregoldenA);
            goldenA.setItemMeta(goldenAMeta);
    
            // Healing potion
            ItemStack healingP = new ItemStack(Material.POTION, 1, (short) 16421);
            ItemMeta healingPMeta = healingP.getItemMeta();
            List<String> lorehealingP= new ArrayList<>();
            lorehealingP.add("§63G");
            healingPMeta.setLore(lorehealingP);
            healingP.setItemMeta(healingPMeta);
    
    
            // The chest is 5 rows of 9. Columns 1, 3, 5 and 7 hold diamond gear, iron gear, bows
            // and consumables, on rows 1 to 3. The bow slots 14, 23 and 32 must match the slot
            // checks in onInventoryClick, which tell the three bows apart.
            invS.setItem(10, swordD);
            invS.setItem(19, helmetD);
            invS.setItem(28, leggingsD);
            invS.setItem(12, swordI);
            invS.setItem(21, helmetI);
            invS.setItem(30, leggingsI);
            invS.setItem(14, bow1);
            invS.setItem(23, bow2);
            invS.setItem(32, bow3);
            invS.setItem(16, goldenA);
            invS.setItem(25, healingP);
    
            player.openInventory(invS);
        }
        
    }

    /**
     * Adds up the amounts of every gold-nugget stack in the inventory contents. Example: stacks of
     * 3 and 5 give 8.
     */
    public static int argent(Player player) {
        int total = 0;

        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == Material.GOLD_NUGGET) {
                total += item.getAmount();
            }
        }

        return total;
    }

    /**
     * Takes nuggets stack by stack in inventory order. Example: stacks 3 and 5 with 4 to remove:
     * the 3-stack is used up (remaining 1), then the 5-stack drops to 4. buyItem calls this only
     * after argent has confirmed there are enough.
     */
    private static void removeGold(Player player, int amountToRemove) {
        int remaining = amountToRemove;

        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == Material.GOLD_NUGGET) {
                int stackAmount = item.getAmount();

                if (stackAmount > remaining) {
                    item.setAmount(stackAmount - remaining);
                    return; // plus besoin de chercher d'autres stacks
                } else {
                    remaining -= stackAmount;
                    // The whole stack is spent, so it is removed and the search continues with the
                    // remainder on later stacks.
                    player.getInventory().removeItem(item); // on retire tout ce stack
                    if (remaining <= 0) {
                        return; // on a retiré toutes les pépites nécessaires
                    }
                }
            }
        }
    }

    /**
     * Money is checked before anything changes, so a refused purchase leaves the inventory as it
     * was and returns false. Helmet and leggings go to the armour slots and replace whatever is
     * worn. type must be non-null and its case is ignored.
     */
    public static boolean buyItem(Player player, ItemStack item, int price, String type,int slot) {
        // Vérification de l'argent
        if (argent(player) < price) {
            player.sendMessage(ChatColor.RED + "Tu n'as pas assez d'argent");
            return false; // sortie directe si pas assez d'argent
        }

        // Retirer l'argent du joueur
        removeGold(player, price);

        // Placer l'item selon son type
        switch (type.toLowerCase()) {
            case "helmet":
                player.getInventory().setHelmet(item);
                break;

            case "leggings":
                player.getInventory().setLeggings(item);
                break;

            case "utilitaire":
                // Counts are taken before placing, so they reflect only what the player held
                // before this purchase.
                ItemStack[] contenu = player.getInventory().getContents();
                int nbPommes = 0;
                int nbPotions = 0;

                // Amounts are summed across stacks, so one stack of 2 potions counts the same as
                // two separate potions.
                for (ItemStack stack : contenu) {
                    if (stack != null) {
                        if (stack.getType() == Material.GOLDEN_APPLE) {
                            nbPommes += stack.getAmount();
                        } else if (stack.getType() == Material.POTION) {
                            nbPotions += stack.getAmount();
                        }
                    }
                }

                // The first apple goes to the given slot, and later ones are added wherever
                // addItem puts them. A potion goes to slot plus the number of potions already
                // held. Example: base slot 3 with 2 potions held gives slot 5. When the target slot
                // already holds something, the item goes where addItem puts it instead.
                if (item.getType() == Material.GOLDEN_APPLE) {
                    if (nbPommes >= 1 || player.getInventory().getItem(slot) != null) {
                        player.getInventory().addItem(item); // ajoute à un slot libre
                    } else {
                        player.getInventory().setItem(slot, item); // place directement dans le bon slot
                    }
                } else if (item.getType() == Material.POTION) {
                    if (player.getInventory().getItem(slot + nbPotions) != null) {
                        player.getInventory().addItem(item); // slot déjà pris : ajoute à un slot libre
                    } else if (nbPotions >= 1) {
                        player.getInventory().setItem(slot + nbPotions, item); // place avec offset
                    } else {
                        player.getInventory().setItem(slot, item); // place directement dans le bon slot
                    }
                }
                break;

            // "normal" and any unrecognised type share this branch. A negative slot means "any
            // free slot". Otherwise the item in that slot is replaced, so a new sword in slot 0
            // overwrites the old one; nuggets found there are added back elsewhere.
            case "normal":
            default:
                if (slot >= 0) {
                    ItemStack old = player.getInventory().getItem(slot);
                    player.getInventory().setItem(slot, item);
                    if (old != null && old.getType() == Material.GOLD_NUGGET) {
                        player.getInventory().addItem(old);
                    }
                } else {
                    player.getInventory().addItem(item);
                }
                break;
        }

        // The message shows the Material enum name, such as DIAMOND_SWORD, not the display name.
        player.sendMessage(ChatColor.GREEN + "Tu viens d'acheter " + item.getType().name() + " pour " + price + " nuggets");
        // Pushes the direct slot edits above to the client so the new item appears at once.
        player.updateInventory();
        return true;
    }

    @EventHandler
    public static void onInventoryClick(InventoryClickEvent e) {
        Player player = (Player) e.getWhoClicked(); 
        if (e.getView().getTitle().equals("Shop")) {
            e.setCancelled(true);
            // Only the shop's own slots sell; a click in the player's inventory below buys nothing.
            if (e.getCurrentItem() == null || e.getRawSlot() >= e.getInventory().getSize()) {
                return;
            }
            // The clicked item's material picks the product. A material with no case here, or an
            // empty shop slot, buys nothing.
            switch (e.getCurrentItem().getType()) {
                case DIAMOND_SWORD :
                    ItemStack swordD = new ItemStack(Material.DIAMOND_SWORD, 1);
                    ItemMeta swordDMeta = swordD.getItemMeta();
                    swordDMeta.spigot().setUnbreakable(true);
                    swordD.setItemMeta(swordDMeta);
                    // Swords go to hotbar slot 0, replacing the current sword there.
                    buyItem(player,swordD, 8,"normal",0);
                    break;
                
                case DIAMOND_HELMET :
                    ItemStack helmetD = new ItemStack(Material.DIAMOND_HELMET, 1);
                    ItemMeta helmetDMeta = helmetD.getItemMeta();
                    helmetDMeta.spigot().setUnbreakable(true);
                    helmetD.setItemMeta(helmetDMeta);
                    // Armour passes slot -1, but the helmet and leggings branches of buyItem
                    // ignore the slot and equip the piece directly.
                    buyItem(player,helmetD, 5,"helmet",-1);
                    break;
                
                case DIAMOND_LEGGINGS :
                    ItemStack leggingsD = new ItemStack(Material.DIAMOND_LEGGINGS, 1);
                    ItemMeta leggingsDMeta = leggingsD.getItemMeta();
                    leggingsDMeta.spigot().setUnbreakable(true);
                    leggingsD.setItemMeta(leggingsDMeta);
                    buyItem(player,leggingsD, 6,"leggings",-1);
                    break;

                case IRON_SWORD :
                    ItemStack swordI = new ItemStack(Material.IRON_SWORD, 1);
                    ItemMeta swordIMeta = swordI.getItemMeta();
                    swordIMeta.spigot().setUnbreakable(true);
                    swordI.setItemMeta(swordIMeta);
                    buyItem(player,swordI,6,"normal",0);
                    break;

                case IRON_HELMET :
                    ItemStack helmetI = new ItemStack(Material.IRON_HELMET, 1);
                    ItemMeta helmetIMeta = helmetI.getItemMeta();
                    helmetIMeta.spigot().setUnbreakable(true);
                    helmetI.setItemMeta(helmetIMeta);
                    buyItem(player,helmetI,4,"helmet",-1);
                    break;

                case IRON_LEGGINGS :
                    ItemStack leggingsI = new ItemStack(Material.IRON_LEGGINGS, 1);
                    ItemMeta leggingsIMeta = leggingsI.getItemMeta();
                    leggingsIMeta.spigot().setUnbreakable(true);
                    leggingsI.setItemMeta(leggingsIMeta);
                    buyItem(player,leggingsI,5,"leggings",-1);
                    break;
                case BOW :
                    // Bows share one material, so the slot picks the tier. The raw-slot check
                    // above keeps this to the top inventory, where the slot equals the shop layout
                    // index: 14 costs 4, 23 costs 7, 32 costs 10.
                    int slot = e.getSlot();
                    if (slot == 14) {
                        ItemStack bow1 = new ItemStack(Material.BOW, 1);
                        ItemMeta bow1Meta = bow1.getItemMeta();
                        bow1Meta.spigot().setUnbreakable(true);
                        bow1Meta.addEnchant(Enchantment.ARROW_DAMAGE, 1, true);
                        bow1Meta.addEnchant(Enchantment.ARROW_INFINITE, 1, true);
                        bow1.setItemMeta(bow1Meta);
                        // Bows replace whatever is in hotbar slot 1. Once paid, one arrow is put in
                        // slot 9 because Infinity needs only one arrow to fire.
                        if (buyItem(player,bow1,4,"normal",1)) {
                            // Set only after a successful purchase, so a refused buy leaves slot 9
                            // untouched. It overwrites whatever was in slot 9.
                            player.getInventory().setItem(9, new ItemStack(Material.ARROW,1));
                        }
                    }
                    if (slot == 23) {
                        ItemStack bow2 = new ItemStack(Material.BOW, 1);
                        ItemMeta bow2Meta = bow2.getItemMeta();
                        bow2Meta.spigot().setUnbreakable(true);
                        bow2Meta.addEnchant(Enchantment.ARROW_DAMAGE, 2, true);
                        bow2Meta.addEnchant(Enchantment.ARROW_KNOCKBACK, 1, true);
                        bow2Meta.addEnchant(Enchantment.ARROW_INFINITE, 1, true);
                        bow2.setItemMeta(bow2Meta);
                        if (buyItem(player,bow2,7,"normal",1)) {
                            player.getInventory().setItem(9, new ItemStack(Material.ARROW,1));
                        }
                    }
                    if (slot == 32) {
                        ItemStack bow3 = new ItemStack(Material.BOW, 1);
                        ItemMeta bow3Meta = bow3.getItemMeta();
                        bow3Meta.spigot().setUnbreakable(true);
                        bow3Meta.addEnchant(Enchantment.ARROW_DAMAGE, 3, true);
                        bow3Meta.addEnchant(Enchantment.ARROW_KNOCKBACK, 2, true);
                        bow3Meta.addEnchant(Enchantment.ARROW_INFINITE, 1, true);
                        bow3.setItemMeta(bow3Meta);
                        if (buyItem(player,bow3,10,"normal",1)) {
                            player.getInventory().setItem(9, new ItemStack(Material.ARROW,1));
                        }
                    }
                    
                    break;
                case GOLDEN_APPLE :
                    // The first apple goes to slot 2 if that slot is empty. Later apples are added
                    // wherever addItem puts them, usually stacking onto the first.
                    buyItem(player,new ItemStack(Material.GOLDEN_APPLE), 4,"utilitaire",2);
                    break;

                case POTION :
                    // Potions start at slot 3 and shift right by the number already held. Example:
                    // with 1 potion held, this one goes to slot 4 if that slot is free.
                    buyItem(player,new ItemStack(Material.POTION, 1, (short) 16421),3,"utilitaire",3);
                    break;
            }
        }
    }
}
