package com.zalvara.integration;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;

/**
 * The only entry point into Sophisticated Backpacks.
 *
 * Every call into SBP's own classes goes through a presence check here first,
 * so the mod also works without SBP installed.
 */
public final class SbpBridge
{
    public static final String MOD_ID = "sophisticatedbackpacks";

    private static final String CONTENTS_UUID_TAG = "contentsUuid";

    /**
     * Null means not checked yet; once set it is never recomputed.
     */
    private static Boolean present;

    private SbpBridge()
    {
    }

    /** Whether Sophisticated Backpacks is loaded at all. */
    public static boolean isPresent()
    {
        if (present == null)
        {
            // If ModList is still null, the answer is false and is cached as false.
            present = ModList.get() != null && ModList.get().isLoaded(MOD_ID);
        }

        return present;
    }

    /** Whether this stack is a backpack we know how to read. */
    public static boolean isBackpack(ItemStack stack)
    {
        // Any stack carrying a readable contentsUuid counts as a backpack, but only while SBP is
        // loaded.
        return isPresent() && uuidOf(stack).isPresent();
    }

    /**
     * The UUID Sophisticated Backpacks uses to store a backpack's contents.
     * Empty if the stack has none, or if the stored value can't be read.
     */
    public static Optional<UUID> uuidOf(ItemStack stack)
    {
        CompoundTag tag = stack.m_41783_();

        if (tag == null || !tag.m_128403_(CONTENTS_UUID_TAG))
        {
            return Optional.empty();
        }

        try
        {
            return Optional.of(tag.m_128342_(CONTENTS_UUID_TAG));
        }

        // Damaged NBT is not our crash to cause.
        catch (RuntimeException e)
        {
            return Optional.empty();
        }
    }

    /** Whether the contents for this backpack are already known. */
    public static boolean hasContents(UUID uuid)
    {
        // The presence check comes first so SbpContents, which links against SBP classes, never
        // loads without SBP.
        return isPresent() && SbpContents.hasContents(uuid);
    }

    /** The contents of a backpack whose contents are already known. */
    public static List<ItemStack> contentsOf(UUID uuid)
    {
        // Without SBP this gives an empty list rather than touching SbpContents.
        return isPresent() ? SbpContents.contentsOf(uuid) : List.of();
    }

    /**
     * Asks the server for a backpack's contents. The answer may arrive later,
     * so callers must tolerate {@link #contentsOf(UUID)} still being empty.
     */
    public static void requestContents(UUID uuid)
    {
        if (isPresent())
        {
            SbpContents.requestContents(uuid);
        }
    }
}
