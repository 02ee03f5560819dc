// Stand-in for the server API: not the real server. A world rule with the value it starts with.
package org.bukkit;

public final class GameRule<T> {
    public static final GameRule<Boolean> SEND_COMMAND_FEEDBACK = new GameRule<Boolean>(true);

    final T start;

    private GameRule(T start) {
        this.start = start;
    }
}
