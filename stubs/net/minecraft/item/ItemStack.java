// Stand-in for Minecraft's ItemStack (not the game): an item held, with its NBT tag.
package net.minecraft.item;

import net.minecraft.nbt.CompoundNBT;

public class ItemStack {

    private final Item item;
    private CompoundNBT tag;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item func_77973_b() {
        return item;
    }

    public CompoundNBT func_77978_p() {
        return tag;
    }

    public void func_77982_d(CompoundNBT tag) {
        this.tag = tag;
    }
}
