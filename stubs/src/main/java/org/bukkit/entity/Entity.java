// Stand-in for the Spigot 1.8.8 server, not the server: what can strike a player.
package org.bukkit.entity;

public class Entity {
}
