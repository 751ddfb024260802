/*
 * Extends Litematica's inventory item counts. When getInventoryItemCounts returns, the map it
 * built is passed with the same container to the collector, which adds the items stored inside
 * backpacks and shulker boxes.
 */
package com.zalvara.mixin;

import com.zalvara.material.StoredItemCollector;

import fi.dy.masa.litematica.materials.MaterialListUtils;
import fi.dy.masa.malilib.util.ItemType;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import net.minecraft.world.Container;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds the items stored in backpacks and shulker boxes to the item counts
 * Litematica builds for an inventory.
 */
@Mixin(value = MaterialListUtils.class, remap = false)
public class MaterialListUtilsMixin
{
    /**
     * Running at RETURN means Litematica's own counts are complete, so stored items add to them.
     */
    @Inject(method = "getInventoryItemCounts",
            at = @At("RETURN"))
    private static void zalvara$addStoredItems(Container container,
                                                               CallbackInfoReturnable<Object2IntOpenHashMap<ItemType>> cir)
    {
        // The returned map is changed in place, so the caller sees the added counts.
        StoredItemCollector.addStoredItems(container, cir.getReturnValue());
    }
}
