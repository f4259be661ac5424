// Stand-in for Minecraft's Blocks (not the game): the blocks that the mod names and the host builds
// worlds from, each with its id, its material and its properties.
package net.minecraft.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.material.Material;
import net.minecraft.state.BooleanProperty;
import net.minecraft.state.EnumProperty;
import net.minecraft.state.Property;
import net.minecraft.state.properties.RailShape;

public class Blocks {

    /**
     * Lookup by plain id is an addition of this stub; Minecraft's Blocks has no such map, and the
     * game finds blocks through its registry.
     */
    private static final Map<String, Block> BY_ID = new HashMap<>();
    /**
     * Three shared materials stand in for Minecraft's many Material constants, and they carry only
     * the liquid and solid flags.
     */
    private static final Material SOLID = new Material(false, true);
    private static final Material LIQUID = new Material(true, false);
    private static final Material NON_SOLID = new Material(false, false);

    public static final Block field_150350_a = register("air", Material.field_151579_a);
    public static final Block field_150348_b = register("stone", SOLID);
    public static final Block field_150346_d = register("dirt", SOLID);
    public static final Block field_150355_j = register("water", LIQUID);
    public static final Block field_150448_aq = register("rail", NON_SOLID, EnumProperty.func_177709_a("shape", RailShape.class));
    // The corner shapes are the last four of RailShape; a powered rail has none of them.
    public static final Block field_196552_aC = register("powered_rail", NON_SOLID,
            EnumProperty.func_177708_a("shape", RailShape.class, shape -> shape.compareTo(RailShape.SOUTH_EAST) < 0),
            BooleanProperty.func_177716_a("powered"));
    public static final Block field_150429_aA = register("redstone_torch", NON_SOLID);
    public static final Block field_150478_aa = register("torch", NON_SOLID);
    public static final Block field_196591_bQ = register("wall_torch", NON_SOLID);
    public static final Block field_185774_da = register("grass_path", SOLID);
    public static final Block field_150349_c = register("grass", NON_SOLID);
    public static final Block field_196804_gh = register("tall_grass", NON_SOLID);
    public static final Block field_196805_gi = register("large_fern", NON_SOLID);
    public static final Block field_196554_aH = register("fern", NON_SOLID);
    public static final Block field_196800_gd = register("sunflower", NON_SOLID);
    public static final Block field_222387_by = register("cornflower", NON_SOLID);
    public static final Block field_203215_jy = register("tall_seagrass", NON_SOLID);
    public static final Block field_185765_cR = register("chorus_plant", NON_SOLID);
    public static final Block field_185766_cS = register("chorus_flower", NON_SOLID);
    public static final Block field_150338_P = register("brown_mushroom", NON_SOLID);
    public static final Block field_150337_Q = register("red_mushroom", NON_SOLID);
    public static final Block field_196642_W = register("oak_leaves", SOLID);
    public static final Block field_196645_X = register("spruce_leaves", SOLID);
    public static final Block field_196647_Y = register("birch_leaves", SOLID);
    public static final Block field_196648_Z = register("jungle_leaves", SOLID);
    public static final Block field_196572_aa = register("acacia_leaves", SOLID);
    public static final Block field_196574_ab = register("dark_oak_leaves", SOLID);

    private static Block register(String id, Material material, Property<?>... properties) {
        Block block = new Block(id, material, properties);
        BY_ID.put(id, block);
        return block;
    }

    /**
     * The block with that id, or null.
     */
    public static Block byId(String id) {
        return BY_ID.get(id);
    }
}
