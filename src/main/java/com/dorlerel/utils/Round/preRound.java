/*
 * Runs the buying phase that comes before each round of a two-team match. startRound either opens
 * a new game when the launch state is GAME_OVER, or starts the next round when the game is running
 * and in POST_ROUND. Both paths send each player to their team spawn through tpTeam, heal and
 * re-equip them, set the state to PRE_ROUND and start a once-per-second countdown. The countdown
 * ends by switching to IN_ROUND and calling inRound.inGame. While the game is started and in
 * PRE_ROUND, onPlayerMove pins players to their position but lets them turn.
 */
package com.dorlerel.utils.Round;

import com.dorlerel.Main;
import com.dorlerel.utils.TeamP;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class preRound implements Listener {
    /**
     * Number of online players, recounted from zero each time a new game is requested; being
     * public static, it keeps its last value between calls.
     */
    public static int nbconnect = 0;

    /**
     * Compares only x, y and z, so pure head turns pass untouched, while any change of position is
     * undone by teleporting the player back to where the move started.
     */
    @EventHandler
    public static void onPlayerMove(PlayerMoveEvent e) {
        // Vérifie si le jeu est en état PRE_ROUND et que le lancement de partie est sur GAME_START
        if (fonctionRound.getGameState() == Main.GameState.PRE_ROUND && fonctionRound.getGameLaunch() == Main.GameLaunch.GAME_START) {
            Player player = e.getPlayer();
            Location from = e.getFrom();
            Location to = e.getTo();

            // Verifie si le joueur a bouge
            if (to != null && (from.getX() != to.getX() || from.getY() != to.getY() || from.getZ() != to.getZ())) {
                // Genere un Location avec la même position mais en conservant l'orientation (yaw et pitch)
                Location fixed = from.clone();
                // Copying yaw and pitch from the destination keeps the player's new view direction
                // while the position stays at the origin.
                fixed.setYaw(to.getYaw());
                fixed.setPitch(to.getPitch());
                player.teleport(fixed);
            }
        }
    }
    /**
     * The team name is matched ignoring case; a player in any other team, or in none (a spectator
     * who joined during the game), is not moved. Both spawns are in the world named "world".
     */
    public static void tpTeam(Player player){
        Scoreboard sb = player.getScoreboard();
        Team team = sb.getPlayerTeam(player);
        World world = Bukkit.getWorld("world");
        // The world is looked up before this check, but nothing uses it when there is no team.
        if (team == null) return;
        if (team.getName().equalsIgnoreCase("team_rouge")) {
            // Red team spawn; the blue spawn below differs by 48 blocks on x and 78 on z, at the
            // same height.
            Location loc = new Location(world, 497, 6, 281);
            player.teleport(loc);
        }
        else if (team.getName().equalsIgnoreCase("team_bleu")){
            Location loc = new Location(world, 449, 6, 203);
            player.teleport(loc);
        }
    }
    /**
     * Any other combination of states does nothing, so a call during PRE_ROUND or IN_ROUND of a
     * running game is ignored without a message.
     */
    public static void startRound(Player player, Plugin plugin) {
        if (fonctionRound.getGameLaunch() == Main.GameLaunch.GAME_OVER){
            if (!player.isOp()) {
                player.sendMessage(ChatColor.RED + "Tu n'es pas OP tu ne peux pas lancer de partie");
                return;
            }
            // Reset first because the field is static; with one player online the loop yields 1
            // and the start is refused.
            nbconnect = 0;
            for (Player p : Bukkit.getOnlinePlayers()) {
                nbconnect++;
            }
            if (nbconnect <= 1) {
                player.sendMessage(ChatColor.RED + "Il n'y a pas assez de joueur pour lancé la partie");
                return;
            }
            // Scores are reset only here, when a new game starts, never between rounds.
            Main.scoreB = 0;
            Main.scoreR = 0;
            // The four items are built once per call and the same instances are handed to every
            // player in the loop below.
            ItemStack shopStar = new ItemStack(Material.NETHER_STAR, 1);
            ItemMeta shopStarMeta = shopStar.getItemMeta();
            shopStarMeta.setDisplayName(ChatColor.GREEN + "Shop");
            shopStar.setItemMeta(shopStarMeta);

            ItemStack chestplateC = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
            ItemMeta chestplateCMeta = chestplateC.getItemMeta();
            // Unbreakable so the starter armour and sword never wear out across rounds.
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

            // Every player is checked before anyone is teleported or equipped.
            for (Player p : Bukkit.getOnlinePlayers()) {
                // Membership is taken from the TeamP lists, whereas tpTeam reads the scoreboard
                // team, so the two must agree for players to be moved.
                if (!TeamP.redTeam.contains(p) && !TeamP.blueTeam.contains(p)) {
                    player.sendMessage(ChatColor.RED + "Un joueur n'a pas rejoins d'équipe");
                    return;
                }
            }
            for (Player p : Bukkit.getOnlinePlayers()) {
                tpTeam(p);
                // The inventory and each armour slot are emptied before the kit goes in: the shop
                // star in slot 8, the sword in slot 0, plus chestplate and boots.
                p.getInventory().clear();
                p.getInventory().setBoots(null);
                p.getInventory().setChestplate(null);
                p.getInventory().setHelmet(null);
                p.getInventory().setLeggings(null);
                p.getInventory().setItem(8, shopStar);
                p.getInventory().setChestplate(chestplateC);
                p.getInventory().setBoots(bootsC);
                p.getInventory().setItem(0, swordS);
                p.setGameMode(GameMode.ADVENTURE);
                p.sendMessage(ChatColor.GREEN + "La partie a commencée !");
                p.setHealth(20);
                for (PotionEffect effect : p.getActivePotionEffects()) {
                    p.removePotionEffect(effect.getType());
                }
                p.sendMessage(ChatColor.GREEN + "Phase d'achat !");
                p.sendMessage(ChatColor.GREEN + "Début du round dans 30 secondes !");
            }
            // The states are set only after everyone is teleported and equipped, so the freeze in
            // onPlayerMove starts once players are already at their spawns.
            fonctionRound.setGameState(Main.GameState.PRE_ROUND);
            fonctionRound.setGameLaunch(Main.GameLaunch.GAME_START);
            // One-element arrays let the lambda change the counter and read its own task id, since
            // captured locals must be effectively final.
            final int[] timeLeft = {10};
            final int[] taskId = new int[1];
            // First run at once, then every 20 ticks; with timeLeft at 10 the action bar shows 10
            // down to 1 over ten runs, and the eleventh run starts the round.
            taskId[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
                // Checked first so that a game ended during the countdown stops it, sends everyone
                // to the spawn of world and cancels the task.
                if (fonctionRound.getGameLaunch() == Main.GameLaunch.GAME_OVER) {
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        p.teleport(Bukkit.getWorld("world").getSpawnLocation());
                        p.sendMessage(ChatColor.GREEN + "Fin de la partie !");
                    }
                    Bukkit.getScheduler().cancelTask(taskId[0]);
                }
                else if (timeLeft[0] > 0) {
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        fonctionRound.sendActionBar(p, timeLeft[0] + "");
                    }
                    timeLeft[0]--;
                } else {
                    fonctionRound.setGameState(Main.GameState.IN_ROUND);
                    // The player who started the game is passed on, together with the main plugin
                    // instance rather than the plugin argument.
                    inRound.inGame(player, Main.getInstance());
                    Bukkit.getScheduler().cancelTask(taskId[0]);
                }
            }, 0L, 20L);
        }
        else if (fonctionRound.getGameLaunch() == Main.GameLaunch.GAME_START && fonctionRound.getGameState() == Main.GameState.POST_ROUND) {
            // Between rounds there is no op check, no player count and no team check. Inventories
            // are not cleared, so bought items stay, while slots 0 and 8 and the chestplate and
            // boots are overwritten.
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

            for (Player p : Bukkit.getOnlinePlayers()) {
                tpTeam(p);
                p.setGameMode(GameMode.ADVENTURE);
                for (PotionEffect effect : p.getActivePotionEffects()) {
                    p.removePotionEffect(effect.getType());
                }
                p.setHealth(20);
                p.getInventory().setItem(8, shopStar);
                p.getInventory().setChestplate(chestplateC);
                p.getInventory().setBoots(bootsC);
                p.getInventory().setItem(0, swordS);
                p.sendMessage(ChatColor.GREEN + "Phase d'achat !");
                p.sendMessage(ChatColor.GREEN + "Début du round dans 30 secondes !");
            }
            // Only the game state changes here; the launch state stays GAME_START.
            fonctionRound.setGameState(Main.GameState.PRE_ROUND);
            final int[] timeLeft = {10};
            final int[] taskId = new int[1];
            taskId[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
                if (fonctionRound.getGameLaunch() == Main.GameLaunch.GAME_OVER) {
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        p.teleport(Bukkit.getWorld("world").getSpawnLocation());
                        p.sendMessage(ChatColor.GREEN + "Fin de la partie !");
                    }
                    Bukkit.getScheduler().cancelTask(taskId[0]);
                }
                else if (timeLeft[0] > 0) {
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        fonctionRound.sendActionBar(p, timeLeft[0] + "");
                    }
                    timeLeft[0]--;
                } else {
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        // Unlike the new-game countdown, this path announces the start of the
                        // round on each action bar before switching to IN_ROUND.
                        fonctionRound.sendActionBar(p, "§aLe round a commencé !");
                    }
                    fonctionRound.setGameState(Main.GameState.IN_ROUND);
                    inRound.inGame(player, Main.getInstance());
                    Bukkit.getScheduler().cancelTask(taskId[0]);
                }
            }, 0L, 20L);
        }
    }
}
