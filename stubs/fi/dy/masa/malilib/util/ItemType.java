// Stands in for malilib's ItemType: an item as a map key, as with checkNbt false.
package fi.dy.masa.malilib.util;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record ItemType(Item item)
{
    /**
     * copy and checkNbt are ignored, so NBT never splits keys, unlike malilib with checkNbt true.
     */
    public ItemType(ItemStack stack, boolean copy, boolean checkNbt)
    {
        this(stack.m_41720_());
    }
}
