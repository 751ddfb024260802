// Stands in for Sophisticated Backpacks' client BackpackStorage.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

public class BackpackStorage
{
    private static final BackpackStorage INSTANCE = new BackpackStorage();

    private final Map<UUID, CompoundTag> contents = new HashMap<>();

    public static BackpackStorage get()
    {
        return INSTANCE;
    }

    /** The backpack's contents, an empty compound until the server has answered. */
    public CompoundTag getOrCreateBackpackContents(UUID uuid)
    {
        return contents.computeIfAbsent(uuid, key -> new CompoundTag());
    }
}
