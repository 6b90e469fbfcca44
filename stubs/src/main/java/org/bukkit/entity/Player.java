// Stand-in for the Spigot 1.8.8 server, not the server: an online player. What the player gets is
// printed as "[name] text".
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final boolean op;
    private final PlayerInventory inventory = new PlayerInventory();
    private GameMode gameMode;
    private double health = 20;
    private Location location;
    private Scoreboard scoreboard;
    private Inventory view;
    private Entity spectatorTarget;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

    public Player(String name, boolean op, Location location) {
        this.name = name;
        this.op = op;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        if (health < 0 || health > 20) {
            throw new IllegalArgumentException("Health must be between 0 and 20, not " + health);
        }
        this.health = health;
    }

    public boolean isDead() {
        return health <= 0;
    }

    public Location getLocation() {
        return location.clone();
    }

    public boolean teleport(Location to) {
        location = to.clone();
        // Fires no PlayerTeleportEvent and so always returns true; in Spigot 1.8.8 the teleport
        // fires that event and returns false when a handler cancels it.
        Bukkit.getServer().print(name + " teleported to " + location);
        return true;
    }

    /** The player walks to the place; a handler of the move event that teleports the player wins. */
    public void move(Location to) {
        Location from = location;
        PlayerMoveEvent event = new PlayerMoveEvent(this, from.clone(), to);
        Bukkit.getServer().getPluginManager().callEvent(event);
        if (!event.isCancelled() && location == from) {
            location = to;
        }
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public Entity getSpectatorTarget() {
        return spectatorTarget;
    }

    public void setSpectatorTarget(Entity target) {
        spectatorTarget = target;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + name + "] " + message);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * Does nothing here; in Spigot 1.8.8 it resends the whole inventory to the client.
     */
    public void updateInventory() {
    }

    public void openInventory(Inventory inventory) {
        view = inventory;
        Bukkit.getServer().print(name + " opens " + inventory.getTitle());
    }

    public Inventory getOpenInventory() {
        return view;
    }

    public void closeInventory() {
        // Fires no InventoryCloseEvent, unlike Spigot 1.8.8.
        view = null;
    }

    /** A new effect of a type replaces the old one; effects do not wear off in the stand-in. */
    public void addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
    }

    /** A copy: clearing it leaves the player's effects as they are. */
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public class Spigot {
        /** A clickable line prints as "[name] text (click: command)". */
        public void sendMessage(BaseComponent... components) {
            // Prints each component as its own line, where Spigot 1.8.8 sends all the components
            // as one chat line.
            for (BaseComponent component : components) {
                String click = component.getClickEvent() == null ? "" : " (click: " + component.getClickEvent().getValue() + ")";
                Player.this.sendMessage(component.toPlainText() + click);
            }
        }
    }
}
