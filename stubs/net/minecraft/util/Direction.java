// Stand-in for Minecraft's Direction (not the game): the horizontal directions the mod uses.
package net.minecraft.util;

public enum Direction {
    /**
     * No UP or DOWN, unlike Minecraft.
     */
    NORTH, SOUTH, WEST, EAST
}
