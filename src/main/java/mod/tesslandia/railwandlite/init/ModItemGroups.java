package mod.tesslandia.railwandlite.init;

import mod.tesslandia.railwandlite.ModEventSubscriber;

import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;

public class ModItemGroups {

    /**
     * The wand's creative tab, with the wand as its icon.
     */
    public static final ItemGroup RAILWAND_GROUP = new ItemGroup("railwandlite") {

        @Override
        public ItemStack func_78016_d() {
            // Reads the wand field at each call, so it must already be set.
            return new ItemStack(ModEventSubscriber.railWandLiteItem);
        }
    };
}
