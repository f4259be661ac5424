// Stand-in for Minecraft's IItemPropertyGetter (not the game): a value the client's item model reads.
package net.minecraft.item;

import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.LivingEntity;

public interface IItemPropertyGetter {

    float call(ItemStack stack, ClientWorld world, LivingEntity entity);
}
