// Stand-in for the Spigot 1.8.8 server, not the server: it holds the world "world", the online
// players, the scheduler, the events and the plug-in's commands, and runs the console's typed
// lines (see the README). Everything a player gets is printed and kept in log.
package org.bukkit;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;
import org.yaml.snakeyaml.Yaml;

/**
 * A concrete class with verbs of its own, whereas Bukkit's Server is an interface with no run or
 * load.
 */
public class Server {
    private static final String[] ARMOUR = {"helmet", "chestplate", "leggings", "boots"};

    /** Every line printed, in order. */
    public final List<String> log = new ArrayList<>();
    final Map<String, Player> players = new LinkedHashMap<>();
    final World world = new World("world", 0, 64, 0);
    final BukkitScheduler scheduler = new BukkitScheduler();
    final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Command> commands = new HashMap<>();
    private final CommandSender console = message -> print("[console] " + message);
    private final PrintStream out;
    private JavaPlugin plugin;

    public Server(PrintStream out) {
        this.out = out;
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void print(String line) {
        log.add(line);
        out.println(line);
    }

    /** Reads plugin.yml from the loader, creates its main class and enables it. */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, String>> declared =
                (Map<String, Map<String, String>>) description.getOrDefault("commands", Map.of());
        declared.forEach((name, entry) ->
                commands.put(name.toLowerCase(), new Command(name, entry == null ? null : entry.get("usage"))));
        plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(this, (String) description.get("name"));
        plugin.onEnable();
    }

    /**
     * Throws on an unknown name, where Bukkit's getPlayer returns null.
     */
    public Player player(String name) {
        Player player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("unknown player " + name);
        }
        return player;
    }

    /** Runs one typed line; false once the line was stop. */
    public boolean run(String line) {
        String[] w = line.trim().split("\\s+");
        if (w[0].isEmpty() || w[0].startsWith("#")) {
            return true;
        }
        try {
            switch (w[0]) {
                case "join" -> join(w[1], w.length > 2 && w[2].equals("op"));
                case "cmd" -> command(player(w[1]), w, 2);
                case "console" -> command(console, w, 1);
                case "tab" -> print("[" + w[1] + " tab] " + String.join(", ", tab(player(w[1]), w)));
                case "use" -> pluginManager.callEvent(new PlayerInteractEvent(player(w[1]),
                        w.length > 3 ? Action.valueOf(w[3]) : Action.RIGHT_CLICK_AIR,
                        player(w[1]).getInventory().getItem(Integer.parseInt(w[2]))));
                case "click" -> click(player(w[1]), Integer.parseInt(w[2]));
                case "drop" -> drop(player(w[1]), Integer.parseInt(w[2]));
                case "move" -> player(w[1]).move(new Location(world, Double.parseDouble(w[2]),
                        Double.parseDouble(w[3]), Double.parseDouble(w[4]),
                        w.length > 6 ? Float.parseFloat(w[5]) : player(w[1]).getLocation().getYaw(),
                        w.length > 6 ? Float.parseFloat(w[6]) : player(w[1]).getLocation().getPitch()));
                case "hit" -> damage(new EntityDamageByEntityEvent(player(w[1]), player(w[2]),
                        DamageCause.ENTITY_ATTACK, Double.parseDouble(w[3])));
                case "shoot" -> damage(new EntityDamageByEntityEvent(new Arrow(player(w[1])), player(w[2]),
                        DamageCause.PROJECTILE, Double.parseDouble(w[3])));
                case "fall" -> damage(new EntityDamageEvent(player(w[1]), DamageCause.FALL, Double.parseDouble(w[2])));
                case "mob" -> damage(new EntityDamageByEntityEvent(new Entity(), player(w[1]),
                        DamageCause.ENTITY_ATTACK, Double.parseDouble(w[2])));
                case "effect" -> player(w[1]).addPotionEffect(new PotionEffect(PotionEffectType.getByName(w[2]),
                        (int) Math.round(20 * Double.parseDouble(w[3]))));
                case "give" -> player(w[1]).getInventory()
                        .addItem(new ItemStack(Material.valueOf(w[2]), Integer.parseInt(w[3])));
                case "wait" -> scheduler.run((int) Math.round(20 * Double.parseDouble(w[1])));
                case "show" -> show(player(w[1]));
                case "board" -> print(scoreboardManager.newest.getObjective(DisplaySlot.SIDEBAR).toString());
                case "stop" -> {
                    plugin.onDisable();
                    return false;
                }
                default -> print("error: unknown verb " + w[0]);
            }
        } catch (RuntimeException e) {
            print("error: " + e);
        }
        return true;
    }

    private void join(String name, boolean op) {
        // A second join under an online name throws here; a server instead kicks the session
        // already logged in.
        if (players.containsKey(name)) {
            throw new IllegalArgumentException(name + " is already online");
        }
        Player player = new CraftPlayer(name, op, world.getSpawnLocation());
        players.put(name, player);
        // The default join message carries no colour code here, while Spigot 1.8 makes it yellow
        // (§e).
        PlayerJoinEvent event = new PlayerJoinEvent(player, name + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null) {
            print("[broadcast] " + event.getJoinMessage());
        }
    }

    /** False from onCommand sends the usage declared in plugin.yml. */
    private void command(CommandSender sender, String[] w, int at) {
        Command command = commands.get(w[at].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (!plugin.onCommand(sender, command, w[at], Arrays.copyOfRange(w, at + 1, w.length))
                && command.usage != null) {
            sender.sendMessage(command.usage.replace("<command>", w[at]));
        }
    }

    /** "tab alice valorant" completes the first, still empty, argument of /valorant. */
    private List<String> tab(Player player, String[] w) {
        Command command = commands.get(w[2].toLowerCase());
        String[] args = w.length > 3 ? Arrays.copyOfRange(w, 3, w.length) : new String[] {""};
        List<String> suggestions = command == null ? null : plugin.onTabComplete(player, command, w[2], args);
        return suggestions == null ? List.of() : suggestions;
    }

    /** A click no handler cancels takes the stack out of the view, or out of the player's own part. */
    private void click(Player player, int slot) {
        Inventory view = player.getOpenInventory();
        if (view == null) {
            throw new IllegalStateException(player.getName() + " has no open view");
        }
        InventoryClickEvent event = new InventoryClickEvent(view, player, slot);
        pluginManager.callEvent(event);
        if (!event.isCancelled() && event.getCurrentItem() != null) {
            print(player.getName() + " takes " + event.getCurrentItem());
            // An uncancelled click only clears the clicked slot; on a server a plain click picks
            // the stack up onto the cursor.
            event.getClickedInventory().setItem(event.getSlot(), null);
        }
    }

    private void drop(Player player, int slot) {
        ItemStack stack = player.getInventory().getItem(slot);
        if (stack == null) {
            throw new IllegalStateException("slot " + slot + " is empty");
        }
        player.getInventory().setItem(slot, null);
        PlayerDropItemEvent event = new PlayerDropItemEvent(player, new Item(stack));
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            player.getInventory().setItem(slot, stack);
        } else {
            print(player.getName() + " dropped " + stack);
        }
    }

    /** Damage that no handler cancels lowers the victim's health. */
    private void damage(EntityDamageEvent event) {
        Player victim = (Player) event.getEntity();
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            // Health stops at 0 with no death event or respawn, unlike a Spigot server, which
            // fires PlayerDeathEvent when a player's health reaches zero.
            victim.setHealth(Math.max(0, victim.getHealth() - event.getFinalDamage()));
        }
        print(victim.getName() + (event.isCancelled() ? " takes no damage" : " takes " + event.getFinalDamage() + " damage")
                + ", health " + victim.getHealth());
    }

    private void show(Player player) {
        Team team = player.getScoreboard() == null ? null : player.getScoreboard().getPlayerTeam(player);
        Inventory view = player.getOpenInventory();
        print(player.getName() + ": " + player.getGameMode() + ", health " + player.getHealth()
                + ", at " + player.getLocation() + ", team " + (team == null ? "none" : team.getName())
                + ", view " + (view == null ? "none" : view.getTitle())
                + (player.getSpectatorTarget() instanceof Player target ? ", watching " + target.getName() : "")
                + (player.getActivePotionEffects().isEmpty() ? "" : ", effects " + player.getActivePotionEffects()));
        PlayerInventory inventory = player.getInventory();
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                print("  slot " + slot + ": " + inventory.getItem(slot));
            }
        }
        for (int i = 0; i < ARMOUR.length; i++) {
            if (inventory.armour[i] != null) {
                print("  " + ARMOUR[i] + ": " + inventory.armour[i]);
            }
        }
    }
}
