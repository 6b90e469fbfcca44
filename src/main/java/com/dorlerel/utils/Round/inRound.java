package com.dorlerel.utils.Round;

import com.dorlerel.Main;
import com.dorlerel.utils.Shop;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class inRound implements Listener {
    @EventHandler
    public static void onDamage(EntityDamageEvent event){
        // Damage is handled only during a round of a running game. Every other state cancels all
        // damage.
        if (fonctionRound.getGameState() == Main.GameState.IN_ROUND && fonctionRound.getGameLaunch() == Main.GameLaunch.GAME_START){
           // Fall damage never counts during a round.
           if (event.getCause() == EntityDamageEvent.DamageCause.FALL){
               event.setCancelled(true);
               return;
           }

           if (!(event instanceof EntityDamageByEntityEvent)) return;

            EntityDamageByEntityEvent e = (EntityDamageByEntityEvent) event;
            // seuls les joueurs touchés sont gérés ici
            if (!(e.getEntity() instanceof Player)) return;
            Player victim = (Player) e.getEntity();
            Entity damager = e.getDamager();
            Player attacker = null;

            // The damage left after armour is compared with the health as it is. For example, 4.5
            // damage against 4.9 health is not lethal.
            double damage = e.getFinalDamage();
            double health = victim.getHealth();

            // Arrow hits are credited to the player who shot them. Other damagers leave attacker
            // null.
            if (damager instanceof Player) {
                attacker = (Player) damager;
            } else if (damager instanceof Arrow) {
                Arrow arrow = (Arrow) damager;
                if (arrow.getShooter() instanceof Player) {
                    attacker = (Player) arrow.getShooter();
                }
            }



            ItemStack shopStar = new ItemStack(Material.NETHER_STAR, 1);
            ItemMeta shopStarMeta = shopStar.getItemMeta();
            shopStarMeta.setDisplayName(ChatColor.GREEN + "Shop");
            shopStar.setItemMeta(shopStarMeta);

            ItemStack chestplateC = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
            ItemMeta chestplateCMeta = chestplateC.getItemMeta();
            chestplateCMeta.spigot().setUnbreakable(true);
            chestplateC.setItemMeta(chestplateCMeta);

            ItemStack bootsC = new ItemStack(Material.LEATHER_BOOTS, 1);
            ItemMeta bootsCMeta = bootsC.getItemMeta();
            bootsCMeta.spigot().setUnbreakable(true);
            bootsC.setItemMeta(bootsCMeta);

            ItemStack swordS = new ItemStack(Material.STONE_SWORD, 1);
            ItemMeta swordSMeta = swordS.getItemMeta();
            swordSMeta.spigot().setUnbreakable(true);
            swordS.setItemMeta(swordSMeta);

            // A lethal hit is cancelled so the player never really dies. Instead they become a
            // spectator at full health and keep their gold.
            if (damage >= health) {
                e.setCancelled(true);

                // Gold is counted before the inventory is cleared, then given back one nugget at a
                // time. The first goes to slot 17, the 65th to slot 18, and the rest through
                // addItem.
                int gold = Shop.argent(victim);

                victim.getInventory().clear();

                for (int i = 0; i < gold; i++) {
                    if (i == 0) {
                        victim.getInventory().setItem(17, new ItemStack(Material.GOLD_NUGGET));
                    } else if (i == 64) {
                        victim.getInventory().setItem(18, new ItemStack(Material.GOLD_NUGGET));
                    } else {
                        victim.getInventory().addItem(new ItemStack(Material.GOLD_NUGGET));
                    }
                }
                victim.setGameMode(GameMode.SPECTATOR);
                victim.setHealth(20.0);

                // The kit is handed back before Death runs, so the team's nuggets and, after a won
                // game, the lobby stars are not overwritten: sword in slot 0, shop star in slot 8,
                // and unbreakable leather chestplate and boots.
                victim.getInventory().setChestplate(chestplateC);
                victim.getInventory().setBoots(bootsC);
                victim.getInventory().setItem(0, swordS);
                victim.getInventory().setItem(8, shopStar);

                fonctionRound.Death(victim, Main.getInstance());

                // A mob's hit has no killer to pay or name.
                if (attacker == null) return;

                // Each kill pays the attacker 2 nuggets.
                attacker.getInventory().addItem(new ItemStack(Material.GOLD_NUGGET, 2));
                for (Player player : Bukkit.getOnlinePlayers()) {
                    player.sendMessage(victim.getName() + " est mort par " + attacker.getDisplayName());
                }
            }
        } else {
            event.setCancelled(true);
        }
    }
    /**
     * This runs the 3-minute round timer. If nobody wins before it reaches zero, the round ends on
     * timeout and post-round starts.
     */
    public static void inGame(Player player, Plugin plugin){
        //180 secondes (3min)
        int[] timeLeft = {180};

        // Initialiser un tableau pour stocker l'ID de la tâche
        int[] taskId = new int[1];

        // envoyer un message de début de round
        for (Player p : Bukkit.getOnlinePlayers()) {
            p.sendMessage(ChatColor.GREEN + "Début du round !");
            p.sendMessage(ChatColor.GREEN + "Le round dure 180 secondes max !");
        }

        // Lancer un timer qui s'exécute toutes les secondes
        taskId[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
            if (fonctionRound.getGameState() == Main.GameState.IN_ROUND){
                if (fonctionRound.getGameLaunch() == Main.GameLaunch.GAME_OVER){
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        p.teleport(Bukkit.getWorld("world").getSpawnLocation());
                        p.sendMessage(ChatColor.GREEN + "Fin de la partie !");
                    }
                    // Annuler le compte à rebours une fois terminé
                    Bukkit.getScheduler().cancelTask(taskId[0]);
                } else if (timeLeft[0] > 0){
                    // The bar shows 180 down to 1, one value per second. The run after 1 ends the
                    // round.
                    for (Player p : Bukkit.getOnlinePlayers()){
                        fonctionRound.sendActionBar(p, timeLeft[0] + "");
                    }
                    timeLeft[0]--;
                }else {

                    fonctionRound.setGameState(Main.GameState.POST_ROUND);

                    postRound.endRound(player, Main.getInstance());

                    // Annuler le compte à rebours une fois terminé
                    Bukkit.getScheduler().cancelTask(taskId[0]);
                }
            } else if (fonctionRound.getGameState() == Main.GameState.POST_ROUND){
                // A death already ended the round, so this timer stops.
                Bukkit.getScheduler().cancelTask(taskId[0]);
            }

        }, 0L, 20L);  // Exécuter toutes les secondes (20 ticks)
    }
}
