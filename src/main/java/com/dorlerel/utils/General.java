package com.dorlerel.utils;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class General implements Listener {

    /**
     * Gives the lobby stars that Main.onInteract acts on. They take slots 0 and 8, where the round
     * kit keeps its sword and its "Shop" star.
     */
    public static void Stars(Player player) {
        ItemStack teamStar = new ItemStack(Material.NETHER_STAR, 1);
        ItemMeta teamStarMeta = teamStar.getItemMeta();
        teamStarMeta.setDisplayName(ChatColor.GREEN + "Choisis ton équipe");
        teamStar.setItemMeta(teamStarMeta);

        ItemStack startStar = new ItemStack(Material.NETHER_STAR, 1);
        ItemMeta startStarMeta = startStar.getItemMeta();
        startStarMeta.setDisplayName(ChatColor.GREEN + "Lancer la partie");
        startStar.setItemMeta(startStarMeta);

        player.getInventory().setItem(0, teamStar);
        player.getInventory().setItem(8, startStar);
    }
}
