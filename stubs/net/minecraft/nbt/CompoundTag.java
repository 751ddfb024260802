// Stands in for Minecraft's CompoundTag: named values, filled with put().
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.UUID;

public class CompoundTag extends HashMap<String, Object>
{
    public boolean m_128441_(String key)
    {
        return containsKey(key);
    }

    public boolean m_128456_()
    {
        return isEmpty();
    }

    public void m_128344_(String key, byte value)
    {
        put(key, value);
    }

    public boolean m_128403_(String key)
    {
        return get(key) instanceof UUID;
    }

    public UUID m_128342_(String key)
    {
        return (UUID) get(key);
    }

    /** getInt: 0 when absent or not a number. */
    public int m_128451_(String key)
    {
        return get(key) instanceof Number number ? number.intValue() : 0;
    }

    /** getCompound: an empty one when absent. */
    public CompoundTag m_128469_(String key)
    {
        return get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    /** getList: an empty one when absent. */
    public ListTag m_128437_(String key, int type)
    {
        return get(key) instanceof ListTag list ? list : new ListTag();
    }

    /** copy: a shallow one. */
    public CompoundTag m_6426_()
    {
        // Minecraft's copy is deep; here nested tags stay shared.
        CompoundTag copy = new CompoundTag();
        copy.putAll(this);
        return copy;
    }
}
