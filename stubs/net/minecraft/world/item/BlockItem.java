// Stands in for Minecraft's BlockItem.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item
{
    private final Block block;

    public BlockItem(String id, Block block)
    {
        super(id);
        this.block = block;
    }

    /** getBlockEntityData: the stack's BlockEntityTag compound, or null. */
    public static CompoundTag m_186336_(ItemStack stack)
    {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.get("BlockEntityTag") instanceof CompoundTag blockEntityTag ? blockEntityTag : null;
    }

    public Block m_40614_()
    {
        return block;
    }
}
