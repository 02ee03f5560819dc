// Stand-in for the server API: not the real server. An entity, such as a command minecart, runs
// commands as an operator and has no chat, so what it is sent is dropped.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public abstract class Entity implements CommandSender {
    /** Takes the entity out of its world. */
    public abstract void remove();

    @Override
    public void sendMessage(String message) {
    }

    @Override
    public boolean isOp() {
        return true;
    }
}
