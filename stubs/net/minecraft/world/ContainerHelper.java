// Stands in for Minecraft's ContainerHelper.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class ContainerHelper
{
    /** loadAllItems: puts each entry of the tag's Items list at its Slot. */
    public static void m_18980_(CompoundTag tag, NonNullList<ItemStack> items)
    {
        ListTag list = tag.m_128437_("Items", 10);

        for (int i = 0; i < list.size(); ++i)
        {
            CompoundTag entry = list.m_128728_(i);
            int slot = entry.m_128451_("Slot") & 255;

            if (slot < items.size())
            {
                items.set(slot, ItemStack.m_41712_(entry));
            }
        }
    }
}
