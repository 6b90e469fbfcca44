// Stand-in for the Spigot 1.8.8 server, not the server: a chat text read from JSON by the real
// bungeecord-chat ComponentSerializer, so bad JSON fails as it would on a server.
package net.minecraft.server.v1_8_R3;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

public class IChatBaseComponent {
    private final BaseComponent[] components;

    private IChatBaseComponent(BaseComponent[] components) {
        this.components = components;
    }

    String text() {
        return BaseComponent.toPlainText(components);
    }

    public static class ChatSerializer {
        public static IChatBaseComponent a(String json) {
            return new IChatBaseComponent(ComponentSerializer.parse(json));
        }
    }
}
