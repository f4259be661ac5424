// Stand-in for Forge's IForgeRegistry (not Forge): a registry of one type of entry.
package net.minecraftforge.registries;

public interface IForgeRegistry<V extends IForgeRegistryEntry<V>> {

    void register(V value);
}
