package mod.tesslandia.railwandlite.utils;

import net.minecraft.util.math.BlockPos;

/**
 * One grid cell for the pathfinder: the world position and whether the path may pass through it.
 */
public class Node {

    private final BlockPos pos;
    private final boolean isOpen;

    /**
     * Without a flag, a node is open.
     */
    public Node(BlockPos p) {
        this.pos = p;
        this.isOpen = true;
    }

    public Node(BlockPos p, boolean o) {
        this.pos = p;
        this.isOpen = o;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public BlockPos getPos() {
        return pos;
    }

    @Override
    public String toString() {
        return this.pos + " | isOpen: " + this.isOpen;
    }
}
