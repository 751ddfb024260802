// Stands in for Litematica's MaterialListUtils.
package fi.dy.masa.litematica.materials;

import fi.dy.masa.malilib.util.ItemType;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.ShulkerBoxBlock;

public class MaterialListUtils
{
    /** Each non-empty stack under its ItemType, plus the direct contents of each shulker box. */
    public static Object2IntOpenHashMap<ItemType> getInventoryItemCounts(Container inv)
    {
        Object2IntOpenHashMap<ItemType> map = new Object2IntOpenHashMap<>();

        for (int slot = 0; slot < inv.m_6643_(); ++slot)
        {
            ItemStack stack = inv.m_8020_(slot);
            CompoundTag blockEntityTag = BlockItem.m_186336_(stack);
            add(map, stack);

            if (blockEntityTag != null && stack.m_41720_() instanceof BlockItem item
                    && item.m_40614_() instanceof ShulkerBoxBlock)
            {
                blockEntityTag.m_128437_("Items", 10).forEach(entry -> add(map, ItemStack.m_41712_(entry)));
            }
        }

        return map;
    }

    private static void add(Object2IntOpenHashMap<ItemType> map, ItemStack stack)
    {
        if (!stack.m_41619_())
        {
            map.addTo(new ItemType(stack, true, false), stack.m_41613_());
        }
    }
}
