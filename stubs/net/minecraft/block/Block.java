// Stand-in for Minecraft's Block (not the game): an id, a material and the block's properties.
package net.minecraft.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.material.Material;
import net.minecraft.state.Property;

public class Block {

    private final String id;
    private final Material material;
    private final BlockState defaultState;

    /**
     * The default state holds each property's first allowed value.
     */
    public Block(String id, Material material, Property<?>... properties) {
        this.id = id;
        this.material = material;
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : properties) {
            values.put(property, property.getAllowedValues().get(0));
        }
        this.defaultState = new BlockState(this, values);
    }

    public BlockState func_176223_P() {
        return defaultState;
    }

    public Material getMaterial() {
        return material;
    }

    @Override
    public String toString() {
        // The bare id; Minecraft's Block prints it as Block{namespace:id}.
        return id;
    }
}
