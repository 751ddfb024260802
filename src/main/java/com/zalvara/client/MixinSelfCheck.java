package com.zalvara.client;

import com.zalvara.ZalvaRa;
import com.zalvara.material.StoredItemCollector;

import fi.dy.masa.litematica.materials.MaterialListUtils;

import net.minecraft.world.SimpleContainer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Checks at startup that our hook into Litematica actually ran.
 *
 * One throwaway call to the hooked method tells us whether the mixin applied:
 * if it did, the collector has been called by the time the call returns.
 */
@Mod.EventBusSubscriber(modid = ZalvaRa.MOD_ID,
        value = Dist.CLIENT,
        bus = Mod.EventBusSubscriber.Bus.MOD)
public final class MixinSelfCheck
{
    private static final Logger LOGGER = LogManager.getLogger(ZalvaRa.MOD_ID);

    private MixinSelfCheck()
    {
    }

    /**
     * Runs once on the mod bus during client setup.
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event)
    {
        // A throwaway call into the hooked method with an empty container.
        MaterialListUtils.getInventoryItemCounts(new SimpleContainer(0));

        // The empty container gives nothing to count; only whether the injected collector ran
        // matters. If the mixin failed, backpacks are silently left out, hence the error log.
        if (StoredItemCollector.wasEverCalled())
        {
            LOGGER.info("Hooked into Litematica's material list");
        }
        else
        {
            LOGGER.error("Could not hook into Litematica's material list; " +
                    "backpack contents will not be counted");
        }
    }
}
