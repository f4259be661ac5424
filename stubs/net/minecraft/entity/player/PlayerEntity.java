// Stand-in for Minecraft's PlayerEntity (not the game): a player at a position.
package net.minecraft.entity.player;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.vector.Vector3d;

public class PlayerEntity extends LivingEntity {

    private final Vector3d position;

    public PlayerEntity(Vector3d position) {
        this.position = position;
    }

    public Vector3d func_213303_ch() {
        return position;
    }
}
