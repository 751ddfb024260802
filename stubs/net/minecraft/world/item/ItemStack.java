// Stands in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public final class ItemStack
{
    public static final ItemStack f_41583_ = new ItemStack(null, 0, null);

    private final Item item;
    private int count;
    private final CompoundTag tag;

    private ItemStack(Item item, int count, CompoundTag tag)
    {
        this.item = item;
        this.count = count;
        this.tag = tag;
    }

    /** of: EMPTY for an unknown id or a count under 1. */
    public static ItemStack m_41712_(CompoundTag entry)
    {
        Item item = Item.byId(String.valueOf(entry.get("id")));
        int count = entry.m_128451_("Count");

        if (item == null || count < 1)
        {
            return f_41583_;
        }

        // Shares the entry's tag, whereas Minecraft's copies it.
        return new ItemStack(item, count, entry.get("tag") instanceof CompoundTag tag ? tag : null);
    }

    /** getTag: null when none. */
    public CompoundTag m_41783_()
    {
        return tag;
    }

    public boolean m_41619_()
    {
        return item == null || count <= 0;
    }

    public void m_41764_(int count)
    {
        this.count = count;
    }

    public int m_41613_()
    {
        return count;
    }

    public Item m_41720_()
    {
        return item;
    }
}
