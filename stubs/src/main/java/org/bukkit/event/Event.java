// Stand-in for the Spigot 1.8.8 server, not the server: something that happened, handed to the listeners; a
// handler may cancel it.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
