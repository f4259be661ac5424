// Stand-in for Minecraft's Item (not the game): an item type, its creative tab, a Forge registry entry.
package net.minecraft.item;

import java.util.Collections;
import java.util.Set;

import net.minecraft.util.ActionResultType;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Item extends ForgeRegistryEntry<Item> {

    private final ItemGroup group;

    public Item(Item.Properties properties) {
        this.group = properties.group;
    }

    public ItemGroup getGroup() {
        return group;
    }

    public Item getItem() {
        return this;
    }

    /**
     * Always empty in this stub, unlike Forge's Item, which returns the item's tags.
     */
    public Set<ResourceLocation> getTags() {
        return Collections.emptySet();
    }

    public ActionResultType func_195939_a(ItemUseContext context) {
        return ActionResultType.PASS;
    }

    public static class Properties {

        private ItemGroup group;

        public Item.Properties func_200916_a(ItemGroup group) {
            this.group = group;
            return this;
        }
    }
}
