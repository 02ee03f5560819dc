// Stand-in for the server API: not the real server.
package org.bukkit.entity;

public enum EntityType {
    MINECART_COMMAND
}
