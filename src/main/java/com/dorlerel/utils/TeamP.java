/*
 * Lets players pick a side from a small chest menu and records the choice in two places that must
 * stay in step: a scoreboard Team from the teams map, and the matching redTeam or blueTeam list
 * that the round logic reads. setupScoreboard has to run before any pick, because addPlayerToTeam
 * finds teams only through the map it fills.
 */
package com.dorlerel.utils;

import com.dorlerel.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scoreboard.Team;

public class TeamP implements Listener {

    /**
     * Keys are lower-cased team names, so lookups for "TEAM_ROUGE" and "team_rouge" find the same
     * team.
     */
    public static final Map<String, Team> teams = new HashMap<>();
    /**
     * Plain lists of Player objects that the round code tests with contains, so a player must
     * appear in at most one of them.
     */
    public static List<Player> redTeam = new ArrayList<>();
    public static List<Player> blueTeam = new ArrayList<>();


    @EventHandler
    public static void onInventoryClick(InventoryClickEvent e) {
        Player player = (Player) e.getWhoClicked(); //recupère l'interraction du joueur avec l'inventaire au preallable créé
        // The menu is recognised only by its title, so any other inventory with this exact title
        // is locked the same way.
        if (e.getView().getTitle().equals("Choisis ton Équipe")) {
            // Cancelling every click keeps the wool from being taken out of the menu.
            e.setCancelled(true);

            if (e.getCurrentItem() == null) return;

            switch (e.getCurrentItem().getType()) {
                case WOOL -> {
                    // Wool data value 14 is the red colour and 11 the blue one, matching the items
                    // built in openTeamGui.
                    short color = e.getCurrentItem().getDurability();
                    if (color == 14) {
                        player.closeInventory();
                        addPlayerToTeam(player, "team_rouge");
                        // The player is added to the list only after addPlayerToTeam has removed
                        // them from both lists, so picking the same team twice leaves a single
                        // entry.
                        redTeam.add(player);
                    } else if (color == 11) {
                        player.closeInventory();
                        addPlayerToTeam(player, "team_bleu");
                        blueTeam.add(player);
                    }
                }
            }
        }
    }


    public static void openTeamGui(Player player) {
        Inventory invT = Bukkit.createInventory(null, 9, "Choisis ton Équipe");
        //Rouge
        ItemStack red = new ItemStack(Material.WOOL, 1, (short) 14);
        ItemMeta redMeta = red.getItemMeta();
        redMeta.setDisplayName(ChatColor.RED + "Équipe Rouge");
        red.setItemMeta(redMeta);
        //Bleu
        ItemStack bleu = new ItemStack(Material.WOOL, 1, (short) 11);
        ItemMeta bleuMeta = bleu.getItemMeta();
        bleuMeta.setDisplayName(ChatColor.BLUE + "Équipe Bleu");
        bleu.setItemMeta(bleuMeta);

        invT.setItem(3, red);
        invT.setItem(5, bleu);

        player.openInventory(invT);
    }

    public static void addPlayerToTeam(Player player, String teamName) {
        Team team = teams.get(teamName.toLowerCase());
        if (team == null) {
            player.sendMessage("§cLa team " + teamName + " n'existe pas !");
            return;
        }
        // A player already on a scoreboard team is taken out of it and out of both lists, so
        // switching sides moves them instead of putting them in both.
        for (Team t : teams.values()) {
            if (t.hasPlayer(player)) {
                t.removePlayer(player);//Supperime les joueurs dans d'autres equipe pour eviter qu'un joueurs soit dans les 2
                redTeam.remove(player);
                blueTeam.remove(player);
            }
        }
        team.addPlayer(player);

        player.setScoreboard(Main.scoreboard);
        // Shows the prefix without colour codes or its trailing space, for example "[Team Rouge]".
        player.sendMessage("§aTu as rejoint la team " + ChatColor.stripColor(team.getPrefix()).trim());
    }

    public static void setupScoreboard() {
        createTeam("team_rouge", ChatColor.RED + "[Team Rouge] ");
        createTeam("team_bleu", ChatColor.BLUE + "[Team Bleu] ");
    }

    public static void createTeam(String name, String prefix) {
        // registerNewTeam refuses a name already registered on the scoreboard, so calling
        // setupScoreboard twice on the same scoreboard fails.
        Team team = Main.scoreboard.registerNewTeam(name);
        team.setPrefix(prefix);
        teams.put(name.toLowerCase(), team);
    }
}
