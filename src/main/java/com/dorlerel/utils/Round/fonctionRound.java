/*
 * Holds the match's shared static state (round phase, launch state, winner), which the round
 * timers and the damage handler read, and turns a team wipe into a scored round. When a lethal hit
 * reaches Death, it either points the dead player's spectator view at a living teammate or, once
 * none is left, pays nuggets, raises the opposing score, switches to POST_ROUND and starts the
 * post-round countdown. endGame then checks whether either team has reached five points. It also
 * limits item drops by phase and sends action-bar text through a raw chat packet.
 */
package com.dorlerel.utils.Round;

import com.dorlerel.Main;
import com.dorlerel.utils.General;
import com.dorlerel.utils.TeamP;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class fonctionRound implements Listener {
    /**
     * Wraps the message in a JSON chat component and sends it as a chat packet with position 2,
     * which the 1.8 client shows above the hotbar instead of in the chat window; the cast to
     * CraftPlayer ties it to a CraftBukkit-based server.
     */
    public static void sendActionBar(Player player, String message) {
        IChatBaseComponent text = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + message + "\"}");
        PacketPlayOutChat packet = new PacketPlayOutChat(text, (byte) 2);
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
    }

    /**
     * Static, so one value is shared by every listener and timer; the round timers poll it each
     * second, and onDamage handles hits only while it is IN_ROUND.
     */
    private static Main.GameState gameState = Main.GameState.PRE_ROUND;
    /**
     * GAME_START means a match is running; GAME_OVER, set by endGame or reload, makes the running
     * timers send everyone to spawn and cancel themselves.
     */
    private static Main.GameLaunch gameLaunch = Main.GameLaunch.GAME_START;
    private static Main.Winner winner = Main.Winner.NONE;

    public static Main.GameLaunch getGameLaunch() {
        return gameLaunch;
    }

    public static void setGameLaunch(Main.GameLaunch stateLaunch) {
        gameLaunch = stateLaunch;
    }

    public static Main.GameState getGameState() {
        return gameState;
    }

    public static void setGameState(Main.GameState state) {
        gameState = state;
    }

    public static Main.Winner getWinner() {
        return winner;
    }

    public static void setWinner(Main.Winner winner) {
        fonctionRound.winner = winner;
    }

    /**
     * Players who join while a match runs become spectators, otherwise they land in adventure
     * mode; both go to the spawn of the world named "world".
     */
    public static void onJoin(Player p) {
        if (getGameLaunch() == Main.GameLaunch.GAME_START) {
            p.setGameMode(GameMode.SPECTATOR);
            p.teleport(Bukkit.getWorld("world").getSpawnLocation());
        } else {
            p.teleport(Bukkit.getWorld("world").getSpawnLocation());
            p.setGameMode(GameMode.ADVENTURE);
        }
    }


    /**
     * This is called when a hit on a player would be lethal. While a teammate still plays (not a
     * spectator), the dead player watches them and the round goes on. Once the whole team is down,
     * the opposing team scores a point, winners get 5 nuggets and losers 2, the post-round timer
     * starts, and endGame checks for a match win.
     */
    public static void Death(Player p, Plugin plugin) {
        // A player in neither list falls through both branches, so nothing happens.
        if (TeamP.redTeam.contains(p)) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                // The first online red teammate who is alive and not spectating becomes the camera
                // target, and the return leaves the round running.
                if (player != p && TeamP.redTeam.contains(player) && !player.isDead() && player.getGameMode() != GameMode.SPECTATOR) {
                    p.setSpectatorTarget(player);
                    return;
                }
            }
            // 5 pépites pour l'équipe gagnante, 2 pour l'équipe perdante
            for (Player p1 : Bukkit.getOnlinePlayers()) {
                if (TeamP.blueTeam.contains(p1)) {
                    p1.getInventory().addItem(new ItemStack(Material.GOLD_NUGGET, 5));
                }
                if (TeamP.redTeam.contains(p1)) {
                    p1.getInventory().addItem(new ItemStack(Material.GOLD_NUGGET, 2));
                }
            }

            // Setting POST_ROUND before endRound makes the in-round timer cancel itself on its
            // next tick and makes onDamage cancel all damage until the next phase.
            setGameState(Main.GameState.POST_ROUND);
            // Red has been wiped out, so blue scores.
            Main.scoreB++;
            postRound.endRound(p, Main.getInstance());
            // endGame runs after endRound has scheduled its countdown, and that countdown reads
            // gameLaunch on each tick, so a GAME_OVER set here stops it before it can start
            // another round.
            endGame();
        } else if (TeamP.blueTeam.contains(p)) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                if (player != p && TeamP.blueTeam.contains(player) && !player.isDead() && player.getGameMode() != GameMode.SPECTATOR) {
                    p.setSpectatorTarget(player);
                    return;
                }
            }
            // 5 pépites pour l'équipe gagnante, 2 pour l'équipe perdante
            for (Player p1 : Bukkit.getOnlinePlayers()) {
                if (TeamP.redTeam.contains(p1)) {
                    p1.getInventory().addItem(new ItemStack(Material.GOLD_NUGGET, 5));
                }
                if (TeamP.blueTeam.contains(p1)) {
                    p1.getInventory().addItem(new ItemStack(Material.GOLD_NUGGET, 2));
                }
            }

            setGameState(Main.GameState.POST_ROUND);
            Main.scoreR++;
            postRound.endRound(p, Main.getInstance());
            endGame();
        }
    }


    @EventHandler
    public void onItemDrop(PlayerDropItemEvent e) {
        Player p = e.getPlayer();
        // Gold nuggets can be dropped only in the pre-round phase of a running match; for example,
        // dropping a nugget during IN_ROUND reaches the last branch and is refused.
        if (getGameState() == Main.GameState.PRE_ROUND && getGameLaunch() == Main.GameLaunch.GAME_START && e.getItemDrop().getItemStack().getType() == Material.GOLD_NUGGET) {
            e.setCancelled(false);
        } else if (getGameLaunch() == Main.GameLaunch.GAME_OVER) {
            if (e.getItemDrop().getItemStack().getType() == Material.NETHER_STAR || e.getItemDrop().getItemStack().getType() == Material.REDSTONE_COMPARATOR) {
                e.setCancelled(true);
                p.sendMessage(ChatColor.RED + "Tu ne peux pas jeter cet objet durant la partie");
            } else {
                e.setCancelled(false);
            }
        } else {
            e.setCancelled(true);
            p.sendMessage(ChatColor.RED + "Tu ne peux pas jeter cet objet durant la partie");
        }
    }


    public static void endGame() {
        // Blue is checked first, but each Death raises only one score, so the first team to reach
        // 5 wins; at 4 to 4, for example, the next wipe decides the match.
        if (Main.scoreB >= 5) {
            setGameLaunch(Main.GameLaunch.GAME_OVER);
            setWinner(Main.Winner.TEAM_BLUE);
            for (Player p : Bukkit.getOnlinePlayers()){
                sendActionBar(p, ChatColor.BLUE + "L'Équipe Bleu a gagné !");
                p.teleport(Bukkit.getWorld("world").getSpawnLocation());
                General.Stars(p);
            }
        } else if (Main.scoreR >= 5) {
            setGameLaunch(Main.GameLaunch.GAME_OVER);
            setWinner(Main.Winner.TEAM_RED);
            for (Player p : Bukkit.getOnlinePlayers()){
                sendActionBar(p, ChatColor.RED + "L'Équipe Rouge a gagné !");
                p.teleport(Bukkit.getWorld("world").getSpawnLocation());
                General.Stars(p);
            }
        }
    }


    /**
     * Ends the match without touching the scores or the winner: everyone goes to spawn and gets
     * General.Stars, and the timers see GAME_OVER on their next tick.
     */
    public static void reload() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            p.teleport(Bukkit.getWorld("world").getSpawnLocation());
            General.Stars(p);
        }
        setGameLaunch(Main.GameLaunch.GAME_OVER);
    }
}
