// Stand-in for the Spigot 1.8.8 server, not the server: the colours the plug-in uses.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    BLUE('9'),
    GREEN('a'),
    RED('c');

    private static final Pattern CODE = Pattern.compile("(?i)§[0-9a-fk-or]");
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /** Prints as § and its code, so it joins a message as the client reads it. */
    @Override
    public String toString() {
        return "§" + code;
    }

    public static String stripColor(String text) {
        return text == null ? null : CODE.matcher(text).replaceAll("");
    }
}
