// Stand-in for the server API: not the real server. A world keeps its entities and its rule values.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class World {
    final String name;
    private final List<Entity> entities = new ArrayList<Entity>();
    private final Map<GameRule<?>, Object> rules = new HashMap<GameRule<?>, Object>();

    World(String name) {
        this.name = name;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    /** The entity stays in the world until it is removed. */
    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = new Entity() {
            @Override
            public void remove() {
                entities.remove(this);
            }
        };
        entities.add(entity);
        return entity;
    }

    @SuppressWarnings("unchecked")
    public <T> T getGameRuleValue(GameRule<T> rule) {
        return rules.containsKey(rule) ? (T) rules.get(rule) : rule.start;
    }

    public <T> boolean setGameRule(GameRule<T> rule, T value) {
        rules.put(rule, value);
        return true;
    }
}
