// Stand-in for Minecraft's Material (not the game): whether a block is liquid and solid.
package net.minecraft.block.material;

public class Material {

    public static final Material field_151579_a = new Material(false, false);

    private final boolean liquid;
    private final boolean solid;

    public Material(boolean liquid, boolean solid) {
        this.liquid = liquid;
        this.solid = solid;
    }

    public boolean func_76224_d() {
        return liquid;
    }

    public boolean func_76220_a() {
        return solid;
    }
}
