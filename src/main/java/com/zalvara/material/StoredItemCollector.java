package com.zalvara.material;

import com.zalvara.integration.SbpBridge;

import fi.dy.masa.malilib.util.ItemType;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.ShulkerBoxBlock;

/**
 * Counts the items stored inside backpacks and shulker boxes a container
 * holds, including nested ones, and adds them to Litematica's item counts.
 */
public final class StoredItemCollector
{
    /** How deep nested containers are followed at most. */
    private static final int MAX_DEPTH = 8;

    /**
     * Volatile so a write from the hook's thread is seen by wasEverCalled.
     */
    private static volatile boolean everCalled;

    private StoredItemCollector()
    {
    }

    /** Whether {@link #addStoredItems} has ever been called. */
    public static boolean wasEverCalled()
    {
        return everCalled;
    }

    /**
     * Adds the stored contents of every backpack or shulker box in the
     * container to {@code counts}. A null map is allowed and turns this into
     * a pure cache scan (see {@code ContentsPrefetch}).
     */
    public static void addStoredItems(Container container, Object2IntOpenHashMap<ItemType> counts)
    {
        // Set before the SBP check, so the self-check sees the hook even without SBP.
        everCalled = true;

        // Without SBP nothing is added, shulker box contents included.
        if (!SbpBridge.isPresent())
        {
            return;
        }

        int size = container.m_6643_();

        for (int slot = 0; slot < size; ++slot)
        {
            ItemStack stack = container.m_8020_(slot);

            if (stack.m_41619_())
            {
                continue;
            }

            if (SbpBridge.isBackpack(stack))
            {
                // A backpack lying directly in the container has its contents added; a shulker box
                // there does not, though containers nested in either are counted.
                expand(stack, counts, true, 1);
            }
            else if (isShulkerBox(stack))
            {
                expand(stack, counts, false, 1);
            }
        }
    }

    /**
     * @param countContents whether {@code container}'s direct contents are
     *                      added to {@code counts}; nested containers are
     *                      always counted
     */
    private static void expand(ItemStack container,
                               Object2IntOpenHashMap<ItemType> counts,
                               boolean countContents,
                               int depth)
    {
        // Depth is 1 for items in the container, so at most 8 levels are read; this also ends
        // recursion if contents lead back to a backpack already being read.
        if (depth > MAX_DEPTH)
        {
            return;
        }

        for (ItemStack stack : contentsOf(container))
        {
            if (countContents && counts != null)
            {
                // The stack's own count is added, so a realCount above a normal stack size goes in
                // whole.
                counts.addTo(new ItemType(stack, true, false), stack.m_41613_());
            }

            // Nested containers always have their contents counted.
            if (SbpBridge.isBackpack(stack) || isShulkerBox(stack))
            {
                expand(stack, counts, true, depth + 1);
            }
        }
    }

    /**
     * The items stored in this container. A backpack the server has no
     * answer for yet counts as empty until the answer arrives.
     */
    private static List<ItemStack> contentsOf(ItemStack stack)
    {
        if (SbpBridge.isBackpack(stack))
        {
            UUID uuid = SbpBridge.uuidOf(stack).orElse(null);

            if (uuid == null)
            {
                return List.of();
            }

            // Asked on every read, even when contents are known, so the cache keeps refreshing;
            // SbpContents limits this to one packet per UUID per 3 seconds.
            SbpBridge.requestContents(uuid);

            if (!SbpBridge.hasContents(uuid))
            {
                return List.of();
            }

            return SbpBridge.contentsOf(uuid);
        }

        if (isShulkerBox(stack))
        {
            return shulkerContents(stack);
        }

        return List.of();
    }

    /**
     * A shulker box's contents are read straight from the item's
     * BlockEntityTag.
     */
    private static List<ItemStack> shulkerContents(ItemStack stack)
    {
        CompoundTag blockEntityTag = BlockItem.m_186336_(stack);

        if (blockEntityTag == null || !blockEntityTag.m_128441_("Items"))
        {
            return List.of();
        }

        // 27 slots, the size of a shulker box; ContainerHelper places entries by their Slot byte
        // and drops those outside the list.
        NonNullList<ItemStack> slots = NonNullList.m_122780_(27, ItemStack.f_41583_);
        ContainerHelper.m_18980_(blockEntityTag, slots);

        return slots.stream().filter(slot -> !slot.m_41619_()).toList();
    }

    private static boolean isShulkerBox(ItemStack stack)
    {
        return stack.m_41720_() instanceof BlockItem blockItem
                && blockItem.m_40614_() instanceof ShulkerBoxBlock;
    }
}
