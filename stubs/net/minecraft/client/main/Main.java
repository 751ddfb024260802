// Stands in for the game client as Forge starts it, and the server's answers: an example run.
package net.minecraft.client.main;

import com.zalvara.ZalvaRa;
import com.zalvara.client.*;
import com.zalvara.integration.SbpBridge;

import cpw.mods.modlauncher.Launcher;

import fi.dy.masa.litematica.data.DataManager;
import fi.dy.masa.litematica.materials.MaterialListUtils;

import java.util.*;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackStorage;
import net.p3pp3rf1y.sophisticatedbackpacks.network.*;

public final class Main
{
    /** Each backpack's contents as the server holds them. */
    private static final Map<UUID, CompoundTag> SERVER_BACKPACKS = new HashMap<>();

    static
    {
        // Only these six ids are registered; any other, such as "unknown", loads as an empty
        // stack.
        List.of("stone", "glass", "diamond", "cobblestone", "backpack").forEach(Item::new);
        new BlockItem("shulker_box", new ShulkerBoxBlock());
    }

    public static void main(String[] args)
    {
        System.setProperty("log4j2.level", "INFO");
        start("forgematica", ZalvaRa.MOD_ID, SbpBridge.MOD_ID);

        SimpleContainer inventory = inventory(item("stone", 5), shulker(item("stone", 7)),
                backpack(item("diamond", 3), item("cobblestone", 300), shulker(item("glass", 2))));
        Minecraft.m_91087_().f_91074_ = new LocalPlayer(inventory);
        DataManager.setMaterialList("house.litematic");

        tick(10);
        System.out.println("Sent " + SBPPacketHandler.INSTANCE.sent);
        answerRequests();

        System.out.println(counts(inventory));
    }

    /** Forgematica's counts for the container, by item id. */
    public static String counts(Container container)
    {
        Map<String, Integer> counts = new TreeMap<>();
        MaterialListUtils.getInventoryItemCounts(container).forEach((type, count) -> counts.put("" + type.item(), count));
        return counts.toString();
    }

    /** Forge's start: mixins applied, mods listed, the mod constructed, client setup fired. */
    public static void start(String... modIds)
    {
        Launcher.start("zalvara.mixins.json");
        ModList.of(modIds);
        new ZalvaRa();
        // Only this handler gets the setup event; Forge posts it to every subscriber on the mod
        // bus.
        MixinSelfCheck.onClientSetup(new FMLClientSetupEvent());
    }

    /** Fires {@code count} client ticks, each a START and an END. */
    public static void tick(int count)
    {
        for (int i = 0; i < count; ++i)
        {
            // Only ContentsPrefetch receives these; Forge posts tick events to every subscriber on
            // its event bus.
            ContentsPrefetch.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            ContentsPrefetch.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    /** The server's part: sends each requested backpack's contents to the client. */
    public static void answerRequests()
    {
        for (Object message : SBPPacketHandler.INSTANCE.sent)
        {
            UUID uuid = ((RequestBackpackInventoryContentsMessage) message).backpackUuid();
            BackpackStorage.get().getOrCreateBackpackContents(uuid).put("inventory", SERVER_BACKPACKS.get(uuid));
        }

        SBPPacketHandler.INSTANCE.sent.clear();
    }

    /** A player inventory holding these item entries. */
    public static SimpleContainer inventory(CompoundTag... entries)
    {
        return new SimpleContainer(Stream.of(entries).map(ItemStack::m_41712_).toArray(ItemStack[]::new));
    }

    /**
     * An item entry: its id and Count byte, and, as Sophisticated Backpacks
     * stores a count above a full stack, its realCount.
     */
    public static CompoundTag item(String id, int count)
    {
        CompoundTag entry = new CompoundTag();
        entry.put("id", id);
        entry.m_128344_("Count", (byte) Math.min(count, 64));

        if (count > 64)
        {
            entry.put("realCount", count);
        }

        return entry;
    }

    /** A shulker box holding these entries. */
    public static CompoundTag shulker(CompoundTag... entries)
    {
        return item("shulker_box", "BlockEntityTag", contents(entries));
    }

    /** A backpack whose contents the server holds. */
    public static CompoundTag backpack(CompoundTag... entries)
    {
        UUID uuid = UUID.randomUUID();
        SERVER_BACKPACKS.put(uuid, contents(entries));
        return item("backpack", "contentsUuid", uuid);
    }

    private static CompoundTag item(String id, String key, Object value)
    {
        CompoundTag tag = new CompoundTag();
        tag.put(key, value);
        CompoundTag entry = item(id, 1);
        entry.put("tag", tag);
        return entry;
    }

    /** A container's contents as saved: an Items list of these entries, each with its Slot. */
    private static CompoundTag contents(CompoundTag... entries)
    {
        ListTag items = new ListTag();

        for (CompoundTag entry : entries)
        {
            entry.m_128344_("Slot", (byte) items.size());
            items.add(entry);
        }

        CompoundTag contents = new CompoundTag();
        contents.put("Items", items);
        return contents;
    }
}
