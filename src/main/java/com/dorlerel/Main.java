/*
 * Runs the Valorant-style game plugin: on enable it builds one shared scoreboard, resets round
 * state through fonctionRound.reload, registers this class and the other listeners, and starts a
 * once-per-second task that copies scoreR and scoreB into the sidebar. Players act through
 * nether-star items or the /valorant command. Both routes read GameLaunch and GameState from
 * fonctionRound to decide whether a team change, shop, start or stop is allowed, then hand off to
 * TeamP, Shop, preRound or fonctionRound. The static scoreboard, score counters and instance are
 * shared with the other classes.
 */
package com.dorlerel;

import com.dorlerel.utils.General;
import com.dorlerel.utils.Round.fonctionRound;
import com.dorlerel.utils.Round.inRound;
import com.dorlerel.utils.Round.preRound;
import com.dorlerel.utils.Shop;
import com.dorlerel.utils.TeamP;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class Main extends JavaPlugin implements Listener, TabCompleter { 
    
    /**
     * Shared by every online player: the repeating task and onJoin both assign it. It is null
     * until onEnable runs.
     */
    public static Scoreboard scoreboard;
    private Objective objective;
    
    /**
     * Red team's sidebar value. The repeating task in onEnable reads it each second, so changing
     * it shows up within about a second.
     */
    public static int scoreR = 0;
    public static int scoreB = 0;
    private static Main instance;

    /**
     * Round phase, as returned by fonctionRound.getGameState(). onCommand and Shop compare against
     * it to gate the shop.
     */
    public static enum GameState {
        PRE_ROUND,
        IN_ROUND,
        POST_ROUND;
    }
    /**
     * Whether a match is running, as returned by fonctionRound.getGameLaunch(). onCommand uses it
     * to allow team changes, start and stop.
     */
    public static enum GameLaunch {
        GAME_START,
        GAME_OVER;
    }
    public static enum Winner {
        TEAM_BLUE,
        TEAM_RED,
        NONE;
    }

    /**
     * Returns null until onEnable has assigned the instance.
     */
    public static Main getInstance() { return instance; }

    @Override
    public void onEnable() {
        getLogger().info("✅ Plugin activé !");
        ScoreboardManager manager = Bukkit.getScoreboardManager();
        scoreboard = manager.getNewScoreboard();
        // This runs before the instance is assigned below, so getInstance() still returns null
        // during this call.
        fonctionRound.reload();
        
        instance = this;
        
        // With the "dummy" criterion, scores change only through setScore, which the repeating
        // task below calls.
        objective = scoreboard.registerNewObjective("test", "dummy");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        objective.setDisplayName("§l§4Valorant");

        TeamP.setupScoreboard();

        getServer().getPluginManager().registerEvents(this, this);
        getServer().getPluginManager().registerEvents(new inRound(), this);
        getServer().getPluginManager().registerEvents(new Shop() , this);
        getServer().getPluginManager().registerEvents(new TeamP() , this);
        getServer().getPluginManager().registerEvents(new preRound(), this);
        getServer().getPluginManager().registerEvents(new fonctionRound(), this);
        getServer().getPluginManager().registerEvents(new General(), this);
        // Starts with no delay and repeats every 20 ticks, about once a second. Each run rewrites
        // both team lines and reassigns the scoreboard to all online players, including any that
        // another plugin moved to a different board.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () -> {
                objective.getScore(ChatColor.RED + "Équipe Rouge :").setScore(scoreR);
                objective.getScore(ChatColor.BLUE + "Équipe Bleu :").setScore(scoreB);
                for (Player player : Bukkit.getOnlinePlayers()) {
                    player.setScoreboard(scoreboard); 
                }
        }, 0L, 20L);
    }

    @Override
    public void onDisable() {
        getLogger().info("❌ Plugin désactivé !");
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        event.setJoinMessage("Bienvenue " + player.getName() + " sur le serveur Valorant !");
        // Assigned at once so a new player does not wait up to a second for the repeating task.
        player.setScoreboard(scoreboard);
        General.Stars(player);
        fonctionRound.onJoin(player);
    }
    
    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        Action action = event.getAction();
        ItemStack item = event.getItem();

        // Only named nether stars act as menu items; any other held item, or an empty hand, is
        // ignored.
        if (item == null || item.getType() != Material.NETHER_STAR) return;
        if (!item.hasItemMeta()) return;
        ItemMeta meta = item.getItemMeta();
        if (!meta.hasDisplayName()) return;
        // Colour codes are stripped and the match ignores case, so "§aShop" and "shop" both open
        // the shop.
        String name = ChatColor.stripColor(meta.getDisplayName());

        // Left clicks and physical actions such as pressure plates fall through here, even when
        // holding a valid star.
        if (action != Action.RIGHT_CLICK_AIR && action != Action.RIGHT_CLICK_BLOCK) return;

        if (name.equalsIgnoreCase("Choisis ton équipe")) {
            TeamP.openTeamGui(player);
        } else if (name.equalsIgnoreCase("Lancer la partie")) {
            preRound.startRound(player,getInstance());
        } else if (name.equalsIgnoreCase("Shop")) {
            Shop.openShopGui(player);
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Returning false for another command lets Bukkit show that command's usage text.
        if (!cmd.getName().equalsIgnoreCase("valorant")) return false;

        if (!(sender instanceof Player)) {
            sender.sendMessage("Seuls les joueurs peuvent utiliser cette commande !");
            return true;
        }

        Player player = (Player) sender;

        // si le joueur tape juste /valorant
        if (args.length == 0) {
            TextComponent team = new TextComponent("§aTeam");
            team.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/valorant team"));
            player.spigot().sendMessage(team);

            TextComponent shop = new TextComponent("§aShop");
            shop.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/valorant shop"));
            player.spigot().sendMessage(shop);

            return true;
        }

        // si le joueur tape /valorant shop
        if (args.length == 1 && args[0].equalsIgnoreCase("shop") && fonctionRound.getGameState() == GameState.PRE_ROUND && fonctionRound.getGameLaunch() == GameLaunch.GAME_START) {
            Shop.openShopGui(player);
        } else if (args.length == 1 && args[0].equalsIgnoreCase("shop") && fonctionRound.getGameState() != GameState.IN_ROUND) {
            player.sendMessage("Tu ne peux pas encore acheter d'arme la partie n'a pas encore lancé");
        }

        // si le joueur tape /valorant team
        if (args.length == 1 && args[0].equalsIgnoreCase("team") && fonctionRound.getGameLaunch() == GameLaunch.GAME_OVER) {
            TeamP.openTeamGui(player);
        } else if (args.length == 1 && args[0].equalsIgnoreCase("team") && fonctionRound.getGameLaunch() == GameLaunch.GAME_START) {
            player.sendMessage("Tu ne pas changer d'équipe durant la partie");
        }

        // si le joueur tape /valorant start
        if (args.length == 1 && args[0].equalsIgnoreCase("start") && fonctionRound.getGameLaunch() == GameLaunch.GAME_OVER) {
            preRound.startRound(player,getInstance());
        } else if (args.length == 1 && args[0].equalsIgnoreCase("start") && fonctionRound.getGameLaunch() == GameLaunch.GAME_START) {
            player.sendMessage("La partie a déjà commencé");
        }

        // si le joueur tape /valorant stop
        if (args.length == 1 && args[0].equalsIgnoreCase("stop") && fonctionRound.getGameLaunch() == GameLaunch.GAME_START) {
            fonctionRound.reload();
            player.setGameMode(GameMode.ADVENTURE);
        } else if (args.length == 1 && args[0].equalsIgnoreCase("stop") && fonctionRound.getGameLaunch() == GameLaunch.GAME_OVER) {
            player.sendMessage("La partie n'a pas commencée");
        }

        // The subcommand checks are independent ifs, so an unknown subcommand or extra arguments
        // also reach here and return true silently.
        return true;
    }
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        List<String> suggestions = new ArrayList<>();
        if (cmd.getName().equalsIgnoreCase("valorant")) {
            if (args.length == 1) {
                List<String> subCommands = new ArrayList<>();
                subCommands.add("team");
                subCommands.add("shop");

                String current = args[0].toLowerCase();
                for (String sub : subCommands) {
                    if (sub.startsWith(current)) {
                        suggestions.add(sub);
                    }
                }

                // Si rien ne correspond, on retourne tous les sous-commandes
                if (suggestions.isEmpty()) {
                    suggestions.addAll(subCommands);
                }
            }
        }
        return suggestions;
    }
    

}
