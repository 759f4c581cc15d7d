package org.bukkit;

/**
 * Stand-in for Bukkit's chat colours: each prints as its § code.
 */
public enum ChatColor {
    DARK_RED('4'), GREEN('a'), RED('c'), YELLOW('e'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
