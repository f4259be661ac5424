/*
 * Tests Cell, MinPQ and AStar on hand-built Node grids, with no world involved. grid builds a box
 * with a Node at every position, each made with the lambda's answer for that position. findPath
 * runs AStar between two bare cells, which gives a path or null. cells measures a path by
 * following previous links back to the start.
 */
package mod.tesslandia.railwandlite.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.minecraft.util.math.BlockPos;

import org.junit.Test;

public class PathFinderRulesTest {

    private interface Open {
        boolean at(int x, int y, int z);
    }

    private static Node[][][] grid(int xLength, int yLength, int zLength, Open open) {
        Node[][][] grid = new Node[xLength][yLength][zLength];
        for (int x = 0; x < xLength; x++) {
            for (int y = 0; y < yLength; y++) {
                for (int z = 0; z < zLength; z++) {
                    grid[x][y][z] = new Node(new BlockPos(x, y, z), open.at(x, y, z));
                }
            }
        }
        return grid;
    }

    /**
     * Both cells are built with no previous and no destination, so each has g and h of 0.
     */
    private static Cell findPath(Node[][][] grid, int[] from, int[] to) {
        return new AStar(grid, new Cell(from[0], from[1], from[2], null, null), new Cell(to[0], to[1], to[2], null, null)).findPath();
    }

    /**
     * The count includes both ends: a path from x 0 to x 2 in a straight line counts 3.
     */
    private static int cells(Cell path) {
        int count = 0;
        for (Cell cell = path; cell != null; cell = cell.getPrevious()) {
            count++;
        }
        return count;
    }

    @Test
    public void findsTheShortestPathOverLevelGroundBothWays() {
        // Only the y 1 layer is open. The distance from (0, 1, 4) to (30, 1, 9) is 30 + 5 = 35
        // steps, or 36 cells, so the search must find a shortest path in each direction.
        Node[][][] level = grid(38, 3, 13, (x, y, z) -> y == 1);
        int[] west = {0, 1, 4};
        int[] east = {30, 1, 9};

        assertEquals(36, cells(findPath(level, west, east)));
        assertEquals(36, cells(findPath(level, east, west)));
    }

    @Test
    public void cellsAreEqualByPositionAndOrderedByFThenNearnessToDestination() {
        Cell dest = new Cell(10, 0, 0, null, null);
        Cell first = new Cell(0, 0, 0, null, dest);
        Cell second = new Cell(1, 0, 0, first, dest);

        assertEquals(new Cell(1, 0, 0, null, null), second);
        assertNotEquals(new Cell(1, 0, 1, null, null), second);
        // Both have f 10; the second is nearer the destination.
        assertEquals(first.getF(), second.getF());
        assertTrue(second.compareTo(first) < 0);
        // A cell with no previous and no destination has g 0 and h 0, so its f of 0 sorts before
        // first's f of 10.
        assertTrue(new Cell(0, 0, 0, null, null).compareTo(first) < 0);
    }

    @Test
    public void queueGivesTheLeastFirstAndFindsEqualKeys() {
        // Order comes from BlockPos's own compareTo. keyInList uses equals, so a new BlockPos with
        // the same coordinates is found.
        MinPQ<BlockPos> queue = new MinPQ<>();
        queue.insert(new BlockPos(2, 0, 0));
        queue.insert(new BlockPos(0, 5, 0));
        queue.insert(new BlockPos(1, 0, 0));

        assertTrue(queue.keyInList(new BlockPos(1, 0, 0)));
        assertFalse(queue.keyInList(new BlockPos(1, 0, 1)));
        assertEquals(new BlockPos(0, 5, 0), queue.delMin());
        assertEquals(new BlockPos(1, 0, 0), queue.delMin());
        assertEquals(new BlockPos(2, 0, 0), queue.delMin());
        assertTrue(queue.isEmpty());
    }

    @Test
    public void aOneBlockDipIsRefusedInEveryDirection() {
        // Each grid's middle column is open only one layer down. Crossing it would mean stepping
        // down and straight back up. Both axes and both directions are tried.
        Node[][][] dipAcrossX = grid(12, 3, 7, (x, y, z) -> x == 5 ? y == 0 : y == 1);
        Node[][][] dipAcrossZ = grid(7, 3, 12, (x, y, z) -> z == 5 ? y == 0 : y == 1);

        assertNull(findPath(dipAcrossX, new int[] {1, 1, 3}, new int[] {10, 1, 3}));
        assertNull(findPath(dipAcrossX, new int[] {10, 1, 3}, new int[] {1, 1, 3}));
        assertNull(findPath(dipAcrossZ, new int[] {3, 1, 1}, new int[] {3, 1, 10}));
        assertNull(findPath(dipAcrossZ, new int[] {3, 1, 10}, new int[] {3, 1, 1}));
    }

    @Test
    public void theMoveBudgetFollowsTheLongestSide() {
        // x and y are only 3 long while z is 38, and a 32-step run along z must still be found.
        Node[][][] corridorAlongZ = grid(3, 3, 38, (x, y, z) -> y == 1);

        assertNotNull(findPath(corridorAlongZ, new int[] {1, 1, 2}, new int[] {1, 1, 34}));
    }

    @Test
    public void aCellReachedAgainIsNotSearchedAgain() {
        // A wall at z 7 has its only gap at x 0. The route runs 13 steps west, 11 steps south, and
        // 13 steps east: 37 steps, or 38 cells.
        Node[][][] wallWithAGapAtTheFarSide = grid(15, 3, 15, (x, y, z) -> y == 1 && (z != 7 || x == 0));

        assertEquals(38, cells(findPath(wallWithAGapAtTheFarSide, new int[] {13, 1, 2}, new int[] {13, 1, 13})));
    }

    @Test
    public void noWalkableRouteGivesNull() {
        // Columns x 9 and 10 are closed at every height, so no open cell joins the two halves.
        Node[][][] split = grid(20, 3, 8, (x, y, z) -> y == 1 && x != 9 && x != 10);

        assertNull(findPath(split, new int[] {2, 1, 4}, new int[] {17, 1, 4}));
    }
}
