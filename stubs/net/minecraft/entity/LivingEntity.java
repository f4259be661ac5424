// Stand-in for Minecraft's LivingEntity (not the game): named as a type.
package net.minecraft.entity;

public abstract class LivingEntity {
}
