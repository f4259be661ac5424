/*
 * Describes one grid cell for AStar: its block position and whether the search may pass through
 * it. Both fields are final, so a Node never changes once built.
 */
package mod.tesslandia.railwandlite.utils;

import net.minecraft.util.math.BlockPos;

public class Node {

    private final BlockPos pos;
    private final boolean isOpen;

    public Node(BlockPos pos) {
        this.pos = pos;
        this.isOpen = true;
    }

    public Node(BlockPos pos, boolean isOpen) {
        this.pos = pos;
        this.isOpen = isOpen;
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
