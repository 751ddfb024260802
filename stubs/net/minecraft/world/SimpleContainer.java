// Stands in for Minecraft's SimpleContainer.
package net.minecraft.world;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container
{
    private final List<ItemStack> items;

    public SimpleContainer(int size)
    {
        items = NonNullList.m_122780_(size, ItemStack.f_41583_);
    }

    /**
     * Unmodifiable here, whereas Minecraft copies the stacks into a changeable list.
     */
    public SimpleContainer(ItemStack... items)
    {
        this.items = List.of(items);
    }

    @Override
    public int m_6643_()
    {
        return items.size();
    }

    @Override
    public ItemStack m_8020_(int slot)
    {
        return items.get(slot);
    }
}
