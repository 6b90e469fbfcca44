package com.dorlerel.utils.Round;

import com.dorlerel.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class postRound {
    /**
     * This waits about 5 seconds between rounds, then starts the next buying phase through
     * preRound.startRound, unless the game has ended.
     */
    public static void endRound(Player player, Plugin plugin){
        // 5 secondes
        int[] timeLeft = {5};

        // Initialiser un tableau pour stocker l'ID de la tâche
        int[] taskId = new int[1];

        // envoyer un message de fin de round
        for (Player p : Bukkit.getOnlinePlayers()) {
            p.sendMessage(ChatColor.GREEN + "Après round !");
            p.sendMessage(ChatColor.GREEN + "Prochaine phase d'achat dans 10 secondes !");
        }

        // Lancer un timer qui s'exécute toutes les secondes
        taskId[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
            // After game over, no new round starts and everyone is sent back to spawn.
            if (fonctionRound.getGameLaunch() == Main.GameLaunch.GAME_OVER){
                for (Player p : Bukkit.getOnlinePlayers()) {
                    p.teleport(Bukkit.getWorld("world").getSpawnLocation());
                    p.sendMessage(ChatColor.GREEN + "Fin de la partie !");
                }
                // Annuler le compte à rebours une fois terminé
                Bukkit.getScheduler().cancelTask(taskId[0]);
            } else if (timeLeft[0] > 0){
                // The bar shows 5 down to 1. The sixth run, about 5 seconds after the start,
                // launches the next round.
                for (Player p : Bukkit.getOnlinePlayers()){
                    fonctionRound.sendActionBar(p, timeLeft[0] + "");
                }
                timeLeft[0]--;
            }else {

                // lancer le prochain round
                preRound.startRound(player, Main.getInstance());

                // Annuler le compte à rebours une fois terminé
                Bukkit.getScheduler().cancelTask(taskId[0]);
            }

        }, 0L, 20L);  // Exécuter toutes les secondes (20 ticks)
    }
}
