/*
 * Registers the mod's one item and four sound events with Forge's registries when the mod event
 * bus fires their register events. Each handler passes its entries through setup, which stamps a
 * registry name in the railwandlite namespace before giving the entry to the registry. The entries
 * are static instances, so the registries hold the same objects kept here and in
 * RailWandLiteItem's sound fields.
 */
package mod.tesslandia.railwandlite;

import mod.tesslandia.railwandlite.init.ModItemGroups;
import mod.tesslandia.railwandlite.item.RailWandLiteItem;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.IForgeRegistryEntry;

@Mod.EventBusSubscriber(modid = "railwandlite", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEventSubscriber {

    static final Item.Properties properties = new Item.Properties().func_200916_a(ModItemGroups.RAILWAND_GROUP);

    //ITEMS
    public static final RailWandLiteItem railWandLiteItem = new RailWandLiteItem();

    @SubscribeEvent
    public static void onRegisterItems(final RegistryEvent.Register<Item> event) {
        event.getRegistry().register(setup(railWandLiteItem, "railwandlite"));
    }

    @SubscribeEvent
    public static void registerSounds(RegistryEvent.Register<SoundEvent> event) {
        event.getRegistry().register(setup(RailWandLiteItem.startSoundEvent, "path_start"));
        event.getRegistry().register(setup(RailWandLiteItem.successSoundEvent, "path_success"));
        event.getRegistry().register(setup(RailWandLiteItem.failSoundEvent, "path_fail"));
        event.getRegistry().register(setup(RailWandLiteItem.invalidSoundEvent, "path_invalid"));
    }

    public static <T extends IForgeRegistryEntry<T>> T setup(final T entry, final String name) {
        // A short name such as path_start becomes railwandlite:path_start.
        return setup(entry, new ResourceLocation("railwandlite", name));
    }

    public static <T extends IForgeRegistryEntry<T>> T setup(final T entry, final ResourceLocation registryName) {
        // The name is set before returning, so register always receives an entry that is already
        // named.
        entry.setRegistryName(registryName);
        return entry;
    }
}
