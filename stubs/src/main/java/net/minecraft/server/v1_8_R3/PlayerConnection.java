// Stand-in for the Spigot 1.8.8 server, not the server: a player's connection. A chat packet of type 2
// prints as "[name action bar] text", any other as chat.
package net.minecraft.server.v1_8_R3;

import org.bukkit.entity.Player;

public class PlayerConnection {
    private final Player player;

    public PlayerConnection(Player player) {
        this.player = player;
    }

    public void sendPacket(PacketPlayOutChat packet) {
        if (packet.type == 2) {
            org.bukkit.Bukkit.getServer().print("[" + player.getName() + " action bar] " + packet.component.text());
        } else {
            player.sendMessage(packet.component.text());
        }
    }
}
