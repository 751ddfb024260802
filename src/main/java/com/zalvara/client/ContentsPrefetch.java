package com.zalvara.client;

import com.zalvara.ZalvaRa;
import com.zalvara.material.StoredItemCollector;

import fi.dy.masa.litematica.data.DataManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Keeps backpack and shulker contents cached while the player is in game.
 *
 * Every few ticks the player's inventory is scanned without counting
 * anything, so that backpack contents get requested from the server before
 * they are needed for a count.
 */
@Mod.EventBusSubscriber(modid = ZalvaRa.MOD_ID,
        value = Dist.CLIENT,
        bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ContentsPrefetch
{
    /** Refresh roughly twice per second. */
    private static final int INTERVAL_TICKS = 10;

    private static int ticksSinceLastPass;

    private ContentsPrefetch()
    {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event)
    {
        // Client ticks fire in a START and an END phase; counting only END keeps the counter at
        // one step per game tick.
        if (event.phase != TickEvent.Phase.END)
        {
            return;
        }

        // With INTERVAL_TICKS at 10, the tenth END tick brings the counter to 10 and a pass runs.
        if (++ticksSinceLastPass < INTERVAL_TICKS)
        {
            return;
        }

        // The counter resets before the list and player checks, so a skipped pass still waits a
        // full interval.
        ticksSinceLastPass = 0;

        // Only prefetch while a material list is active.
        if (DataManager.getMaterialList() == null)
        {
            return;
        }

        LocalPlayer player = Minecraft.m_91087_().f_91074_;

        if (player == null)
        {
            return;
        }

        // A null map adds nothing; the scan only triggers contents requests.
        StoredItemCollector.addStoredItems(player.m_150109_(), null);
    }
}
