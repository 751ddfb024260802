// Stands in for Forge's ModList: null until mods are loaded.
package net.minecraftforge.fml;

import java.util.Set;

public record ModList(Set<String> modIds)
{
    private static ModList instance;

    public static ModList get()
    {
        return instance;
    }

    public static void of(String... modIds)
    {
        instance = new ModList(Set.of(modIds));
    }

    public boolean isLoaded(String modId)
    {
        return modIds.contains(modId);
    }
}
