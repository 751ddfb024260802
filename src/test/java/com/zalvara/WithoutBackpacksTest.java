/*
 * Starts the mod without the backpack bridge and checks that boxes and a backpack are counted only
 * as items, with no backpack request sent.
 */
package com.zalvara;

import static net.minecraft.client.main.Main.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class WithoutBackpacksTest
{
    @Test
    void addsAndRequestsNothing()
    {
        start("forgematica", ZalvaRa.MOD_ID);
        // The outer and inner box give shulker_box=2, while neither the glass in the inner box nor
        // the backpack's stone is counted.
        assertEquals("{backpack=1, shulker_box=2}",
                counts(inventory(shulker(shulker(item("glass", 2))), backpack(item("stone", 1)))));
        assertTrue(ZalvaRaTest.SENT.isEmpty());
    }
}
