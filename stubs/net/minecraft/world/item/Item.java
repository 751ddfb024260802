// Stands in for Minecraft's Item and its registry by id.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class Item
{
    private static final Map<String, Item> REGISTRY = new HashMap<>();

    private final String id;

    public Item(String id)
    {
        this.id = id;
        REGISTRY.put(id, this);
    }

    static Item byId(String id)
    {
        return REGISTRY.get(id);
    }

    @Override
    public String toString()
    {
        return id;
    }
}
