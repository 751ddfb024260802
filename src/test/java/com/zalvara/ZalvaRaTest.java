/*
 * Starts the mod with the backpack bridge on the stub client and checks Forgematica's inventory
 * counts. The counts include the contents of nested shulker boxes up to a fixed depth, and
 * backpack contents once the server stub has answered the client's requests. Requests come from
 * counting and from the client tick prefetch. SENT is shared with the stub packet handler, so each
 * test sees what earlier code sent until it is cleared or answered.
 */
package com.zalvara;

import static net.minecraft.client.main.Main.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zalvara.integration.SbpBridge;
import com.zalvara.material.StoredItemCollector;

import fi.dy.masa.litematica.data.DataManager;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.p3pp3rf1y.sophisticatedbackpacks.network.SBPPacketHandler;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ZalvaRaTest
{
    /**
     * This is the very list the stub packet handler records into, so clearing it here or in
     * answerRequests empties the handler's record.
     */
    static final List<Object> SENT = SBPPacketHandler.INSTANCE.sent;

    @BeforeAll
    static void startWithBackpacks()
    {
        // Runs once for the class: mixins are applied, the bridge is listed among the mods, and
        // client setup is fired.
        start("forgematica", ZalvaRa.MOD_ID, SbpBridge.MOD_ID);
    }

    @Test
    void selfCheckSeesTheHook()
    {
        // Passes only if the collector has been called by the time this runs.
        assertTrue(StoredItemCollector.wasEverCalled());
    }

    @Test
    void countsStoredItemsOnceEachBackpackIsAnswered()
    {
        SENT.clear();
        Container inventory = inventory(item("stone", 5),
                shulker(item("stone", 7), shulker(item("glass", 2)), backpack(item("diamond", 3))),
                backpack(item("cobblestone", 300), item("unknown", 300), item("unknown", 1)));
        // Counting twice before any answer still leaves just two requests, one for each backpack:
        // the top one and the one inside the shulker box.
        counts(inventory);
        assertEquals("{backpack=2, glass=2, shulker_box=2, stone=12}", counts(inventory));
        assertEquals(2, SENT.size());
        answerRequests();
        // cobblestone=300 comes from the entry's realCount, because its Count byte is capped at
        // 64. The unknown id matches no registered item, so it never appears.
        assertEquals("{backpack=2, cobblestone=300, diamond=3, glass=2, shulker_box=2, stone=12}", counts(inventory));
    }

    @Test
    void followsNestingEightLevelsDeep()
    {
        CompoundTag box = shulker(item("stone", 1));

        for (int level = 2; level <= 9; ++level)
        {
            box = shulker(item("stone", 1), box);
        }

        // There are nine boxes, each holding one stone. The count expects all nine boxes but only
        // eight stones, so the innermost box's contents lie past the depth that is followed.
        assertEquals("{shulker_box=9, stone=8}", counts(inventory(box)));
    }

    @Test
    void prefetchesOnEveryTenthEndTickWithAListOpenAndAPlayer()
    {
        LocalPlayer player = new LocalPlayer(inventory(backpack()));
        Minecraft.m_91087_().f_91074_ = player;
        // No material list is open yet, so these ten ticks send nothing.
        tick(10);
        DataManager.setMaterialList("list");
        Minecraft.m_91087_().f_91074_ = null;
        // A list is open but there is no player, so again nothing is sent.
        tick(10);
        Minecraft.m_91087_().f_91074_ = player;
        tick(9);
        assertEquals(0, SENT.size());
        // The thirtieth end tick is the first that has both a list and a player and falls on a
        // multiple of ten, and it requests the one backpack.
        tick(1);
        assertEquals(1, SENT.size());
    }
}
