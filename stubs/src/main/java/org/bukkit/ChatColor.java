// Stand-in for the server API: not the real server. As text each colour is the game's colour code.
package org.bukkit;

public enum ChatColor {
    AQUA('b'), GRAY('7'), GREEN('a'), RED('c'), WHITE('f'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    /** Drops every colour code, as the console shows text. */
    public static String stripColor(String text) {
        return text.replaceAll("\u00a7.", "");
    }
}
