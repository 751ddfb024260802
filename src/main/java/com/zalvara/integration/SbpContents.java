package com.zalvara.integration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackStorage;
import net.p3pp3rf1y.sophisticatedbackpacks.network.RequestBackpackInventoryContentsMessage;
import net.p3pp3rf1y.sophisticatedbackpacks.network.SBPPacketHandler;

/**
 * The part of the Sophisticated Backpacks integration that really uses SBP's
 * classes.
 *
 * It is only reached through {@link SbpBridge} after checking that SBP is
 * loaded.
 */
final class SbpContents
{
    private static final String INVENTORY_TAG = "inventory";
    private static final String ITEMS_TAG = "Items";
    private static final String REAL_COUNT_TAG = "realCount";
    private static final String COUNT_TAG = "Count";

    /** How long to wait before asking again for the contents of the same backpack. */
    private static final long REQUEST_COOLDOWN_MS = 3_000;

    /**
     * Last request time per backpack UUID; entries are never removed.
     */
    private static final Map<UUID, Long> lastRequest = new HashMap<>();

    private SbpContents()
    {
    }

    static boolean hasContents(UUID uuid)
    {
        // An empty inventory tag is taken to mean the server's answer has not arrived yet.
        return !BackpackStorage.get()
                .getOrCreateBackpackContents(uuid)
                .m_128469_(INVENTORY_TAG)
                .m_128456_();
    }

    static List<ItemStack> contentsOf(UUID uuid)
    {
        return parseInventory(BackpackStorage.get()
                .getOrCreateBackpackContents(uuid)
                .m_128469_(INVENTORY_TAG));
    }

    /**
     * Reads SBP's {@code {"Items": [...]}} layout.
     *
     * An entry with a positive {@code realCount} holds its real count there,
     * so the stack is read with a count of 1 and then set to that number.
     */
    static List<ItemStack> parseInventory(CompoundTag inventory)
    {
        // 10 is the NBT type id of compound tags.
        ListTag items = inventory.m_128437_(ITEMS_TAG, 10);
        List<ItemStack> contents = new ArrayList<>(items.size());

        for (int i = 0; i < items.size(); ++i)
        {
            ItemStack stack = readStack(items.m_128728_(i));

            if (!stack.m_41619_())
            {
                contents.add(stack);
            }
        }

        return contents;
    }

    private static ItemStack readStack(CompoundTag entry)
    {
        // A missing realCount reads as 0, so ordinary entries take the plain path.
        int realCount = entry.m_128451_(REAL_COUNT_TAG);

        if (realCount <= 0)
        {
            return ItemStack.m_41712_(entry);
        }

        // Works on a copy so the entry held in SBP's storage is left unchanged.
        CompoundTag readable = entry.m_6426_();
        // The stored Count may not hold the real number, and a zero one would read as empty; 1
        // makes the item readable, then the real count is set. Example: realCount 1000 yields one
        // stack of 1000.
        readable.m_128344_(COUNT_TAG, (byte) 1);

        ItemStack stack = ItemStack.m_41712_(readable);

        // An unreadable item gives the shared empty stack instead of a count being set on it.
        if (stack.m_41619_())
        {
            return ItemStack.f_41583_;
        }

        stack.m_41764_(realCount);

        return stack;
    }

    /**
     * Sends a contents request to the server, but for each UUID at most once
     * per {@link #REQUEST_COOLDOWN_MS}.
     */
    static void requestContents(UUID uuid)
    {
        long now = System.currentTimeMillis();
        Long previous = lastRequest.get(uuid);

        // Example: requests at 0 ms and 2,999 ms send one packet; a third at 3,000 ms sends
        // another.
        if (previous != null && now - previous < REQUEST_COOLDOWN_MS)
        {
            return;
        }

        // The time is recorded before sending, so a send that throws still holds back retries for
        // the cooldown.
        lastRequest.put(uuid, now);
        SBPPacketHandler.INSTANCE.sendToServer(new RequestBackpackInventoryContentsMessage(uuid));
    }
}
