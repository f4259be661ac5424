// Stand-in for Forge's RegistryEvent (not Forge): the event in which a mod registers its entries.
package net.minecraftforge.event;

import java.util.Map;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class RegistryEvent {

    public static class Register<T extends IForgeRegistryEntry<T>> {

        private final IForgeRegistry<T> registry;

        /**
         * Entries registered through this event go into entries, by registry name; an entry with
         * no name is refused, as Forge refuses it.
         */
        public Register(Map<ResourceLocation, T> entries) {
            this.registry = entry -> {
                if (entry.getRegistryName() == null) {
                    throw new IllegalStateException("Can't register an entry with no registry name: " + entry);
                }
                entries.put(entry.getRegistryName(), entry);
            };
        }

        public IForgeRegistry<T> getRegistry() {
            return registry;
        }
    }
}
