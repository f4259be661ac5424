package mod.tesslandia.railwandlite.utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import mod.tesslandia.railwandlite.RailWandLite;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.util.Direction;

/**
 * A* search over a snapshot grid of Nodes indexed [x][y][z], where moves follow rail rules: level
 * steps and single up or down diagonal steps.
 */
public class AStar {

    /**
     * Unmodifiable list of block types, built once at class load.
     */
    public static final List<Block> CLEAR_PATH = Collections.unmodifiableList(new ArrayList<Block>() {

        {
            add(Blocks.field_196804_gh);
            add(Blocks.field_150349_c);
            add(Blocks.field_185765_cR);
            add(Blocks.field_203215_jy);
            add(Blocks.field_185766_cS);
            add(Blocks.field_222387_by);
            add(Blocks.field_196800_gd);
            add(Blocks.field_196572_aa);
            add(Blocks.field_196647_Y);
            add(Blocks.field_196574_ab);
            add(Blocks.field_196648_Z);
            add(Blocks.field_196642_W);
            add(Blocks.field_196645_X);
            add(Blocks.field_150478_aa);
            add(Blocks.field_196591_bQ);
            add(Blocks.field_196554_aH);
            add(Blocks.field_196805_gi);
            add(Blocks.field_150338_P);
            add(Blocks.field_150337_Q);
        }
    });
    private final MinPQ<Cell> openList;
    private final MinPQ<Cell> closedList;
    private final Node[][][] cube;
    private final Cell first;
    private final Cell dest;
    /**
     * The sets mirror the priority queues so that a cell with the same position can be found by
     * ordered lookup rather than by scanning the heap. They order cells by position alone.
     */
    private static final Comparator<Cell> BY_POSITION = Comparator.comparingInt(Cell::getX).thenComparingInt(Cell::getY).thenComparingInt(Cell::getZ);
    private final TreeSet<Cell> openTree;
    private final TreeSet<Cell> closedTree;
    private final int xLength;
    private final int yLength;
    private final int zLength;

    public AStar(Node[][][] grid, Cell first, Cell dest) {
        this.first = first;
        this.dest = dest;
        openList = new MinPQ<>();
        closedList = new MinPQ<>();
        openTree = new TreeSet<>(BY_POSITION);
        closedTree = new TreeSet<>(BY_POSITION);

        // Assumes a non-empty rectangular grid; an empty first or second dimension throws here.
        xLength = grid.length;
        yLength = grid[0].length;
        zLength = grid[0][0].length;

        // Copies the outer arrays only; the Node objects themselves are shared with the caller's
        // grid.
        this.cube = new Node[xLength][yLength][zLength];

        for (int i = 0; i < xLength; i++) {
            for (int j = 0; j < yLength; j++) {
                for (int k = 0; k < zLength; k++) {

                    cube[i][j][k] = grid[i][j][k];

                }
            }
        }
    }

    public MinPQ<Cell> getOpenList() {
        return openList;
    }

    public MinPQ<Cell> getClosedList() {
        return closedList;
    }

    public Cell getFirst() {
        return first;
    }

    public Cell getDest() {
        return dest;
    }

    public Node[][][] getCube() {
        return cube;
    }

    /**
     * Returns the destination cell reached, with the path recoverable through getPrevious, or null
     * when no path exists or the move budget runs out.
     */
    public Cell findPath() {

        this.openList.insert(this.first);
        this.openTree.add(this.first);
        int numberOfMoves = 0;

        DecimalFormat formatter = new DecimalFormat("#,###,###");
        // The budget is the longest side cubed, e.g. a longest side of 10 gives 1,000 expansions.
        int maxMoves = (int) Math.pow(Math.max(xLength, Math.max(yLength, zLength)), 3);

        // loop until the open list is empty
        while (!this.openList.isEmpty()) {


            if (numberOfMoves > maxMoves) {
                RailWandLite.LOGGER.debug("**** RAIL WAND exceeded number of moves. Giving up after " + numberOfMoves + " moves");
                return null;
            }

            // get the node with the smallest f value from the open list
            Cell q = this.openList.delMin();
            this.openTree.remove(q);

            // generate the successors of q

            Direction direction = Direction.NORTH;
            int yDiff = 0;
            boolean isPit = false;


            // The start cell has no previous cell, so it keeps NORTH and a yDiff of 0.
            if (q.getPrevious() != null) {
                if ((q.getX() - q.getPrevious().getX()) > 0) {
                    direction = Direction.EAST;
                } else if ((q.getX() - q.getPrevious().getX()) < 0) {
                    direction = Direction.WEST;
                } else if ((q.getY() - q.getPrevious().getY()) > 0) {
                    direction = Direction.SOUTH;
                } else {
                    // Any move that is not along x, including a change in z, falls through to
                    // NORTH here.
                    direction = Direction.NORTH;
                }

                yDiff = q.getY() - q.getPrevious().getY();
            }


            // After a height change on a north/south heading, sideways moves are suppressed so a
            // slope is never followed directly by a turn.
            boolean yOrZChange = direction == Direction.NORTH || direction == Direction.SOUTH;
            yOrZChange &= yDiff != 0;

            // check west & east unless moving north/south with a height change
            if (!yOrZChange) {
                Cell west = new Cell(q.getX() - 1, q.getY(), q.getZ(), q, dest);
                if (this.evaluateSuccessor(west)) {
                    return west;
                }
            }

            if (!yOrZChange) {
                Cell east = new Cell(q.getX() + 1, q.getY(), q.getZ(), q, dest);
                if (this.evaluateSuccessor(east)) {
                    return east;
                }

            }


            if (direction == Direction.WEST || direction == Direction.EAST ) {


                Cell westDown = new Cell(q.getX() - 1, q.getY() - 1, q.getZ(), q, dest);

                // A pit is a gap where the cell two ahead is level and open as well as the cell
                // below one ahead; in that case the downward step is skipped.
                isPit = false;

                Cell furtherWest = new Cell(q.getX() - 2, q.getY(), q.getZ(), q, dest);

                // where there is a 2 wide gap, and we're traveling diagonally downwards we need to not expand into furtherWest
                if (this.isValid(q.getX() - 2, q.getY(), q.getZ()) && (this.isUnBlocked(furtherWest)) && this.isUnBlocked(q) && this.isUnBlocked(westDown)) {
                    isPit = true;
                }

                if (!isPit) {
                    if (this.evaluateSuccessor(westDown)) {
                        return westDown;
                    }
                }

                Cell westUp = new Cell(q.getX() - 1, q.getY() + 1, q.getZ(), q, dest);
                if (this.evaluateSuccessor(westUp)) {
                    return westUp;
                }

                Cell eastDown = new Cell(q.getX() + 1, q.getY() - 1, q.getZ(), q, dest);

                // where there is a 2 wide gap, and we're traveling diagonally downwards we need to not expand into furtherEast

                isPit = false;
                Cell furtherEast = new Cell(q.getX() + 2, q.getY(), q.getZ(), q, dest);

                if (this.isValid(q.getX() + 2, q.getY(), q.getZ()) && (this.isUnBlocked(furtherEast)) && this.isUnBlocked(q) && this.isUnBlocked(eastDown)) {
                    isPit = true;
                }

                if (!isPit) {
                    if (this.evaluateSuccessor(eastDown)) {
                        return eastDown;
                    }
                }

                Cell eastUp = new Cell(q.getX() + 1, q.getY() + 1, q.getZ(), q, dest);
                if (this.evaluateSuccessor(eastUp)) {
                    return eastUp;
                }
            }

             // The same rule for the other axis: after a height change on an east/west heading,
             // north and south are not expanded.
             yOrZChange = direction == Direction.EAST || direction == Direction.WEST;
             yOrZChange &= yDiff != 0;


            // check North & South
            if (!yOrZChange) {
                Cell north = new Cell(q.getX(), q.getY(), q.getZ() - 1, q, dest);
                if (this.evaluateSuccessor(north)) {
                    return north;
                }
            }

            if (!yOrZChange) {
                Cell south = new Cell(q.getX(), q.getY(), q.getZ() + 1, q, dest);
                if (this.evaluateSuccessor(south)) {
                    return south;
                }
            }

            if (direction == Direction.NORTH || direction == Direction.SOUTH ) {


                Cell northDown = new Cell(q.getX(), q.getY() - 1, q.getZ() - 1, q, dest);

                // where there is a 2 wide gap, and we're traveling diagonally downwards we need to not expand into furtherNorth


                isPit = false;
                Cell furtherNorth = new Cell(q.getX(), q.getY(), q.getZ() - 2, q, dest);

                if (this.isValid(q.getX(), q.getY(), q.getZ() - 2) && (this.isUnBlocked(furtherNorth)) && this.isUnBlocked(q) && this.isUnBlocked(northDown)) {
                    isPit = true;
                }

                if (isPit) {
                    RailWandLite.LOGGER.debug("Direction: " + direction + " isPit: " + isPit + " northDown: " + northDown);
                }

                if (!isPit) {
                    if (this.evaluateSuccessor(northDown)) {
                        return northDown;
                    }
                }

                Cell northUp = new Cell(q.getX(), q.getY() + 1, q.getZ() - 1, q, dest);
                if (this.evaluateSuccessor(northUp)) {
                    return northUp;
                }

                Cell southDown = new Cell(q.getX(), q.getY() - 1, q.getZ() + 1, q, dest);

                // where there is a 2 wide gap, and we're traveling diagonally downwards we need to not expand into furtherSouth
                isPit = false;

                Cell furtherSouth = new Cell(q.getX(), q.getY(), q.getZ() + 2, q, dest);

                if (this.isValid(q.getX(), q.getY(), q.getZ() + 2) && (this.cube[q.getX()][q.getY()][q.getZ()].isOpen()) && this.isUnBlocked(furtherSouth) && this.isUnBlocked(q) && this.isUnBlocked(southDown)) {
                    isPit = true;
                }

                if (!isPit) {
                    if (this.evaluateSuccessor(southDown)) {
                        return southDown;
                    }
                }

                Cell southUp = new Cell(q.getX(), q.getY() + 1, q.getZ() + 1, q, dest);
                if (this.evaluateSuccessor(southUp)) {
                    return southUp;
                }
            }

            // we didn't find the destination yet, so push q to the closed list
            this.closedList.insert(q);
            this.closedTree.add(q);
            numberOfMoves++;
        } // while


        return null;
    }

    /**
     * Returns true only when successor is the destination; in every other case it either queues
     * the cell or drops it and returns false.
     */
    private boolean evaluateSuccessor(Cell successor) {
        // if the successor is invalid skip it
        if (!this.isValid(successor.getX(), successor.getY(), successor.getZ())) {
            return false;
        }

        if (!this.isUnBlocked(successor.getX(), successor.getY(), successor.getZ())) {
            return false;
        }

        // if we have reached the destination stop, we're done.
        if (successor.equals(this.dest)) {
            return true;
        }

        // if a node with the same position as the successor is in the open list, with an f no
        // higher than the successor's, skip this successor
        Cell openListNode = null;
        // The range from successor to successor contains only entries that compare equal to it, so
        // at most one cell is found; this relies on the sets ordering cells by position.
        for (Cell c : this.openTree.subSet(successor, true, successor, true)
        ) {
            openListNode = c;
        }

        if (openListNode != null) {
            if (openListNode.getF() <= successor.getF()) {
                return false;
            }
        }

        // if a node with the same position was in the closed list
        // with an f no higher skip this successor
        Cell closedListNode = null;
        for (Cell c : this.closedTree.subSet(successor, true, successor, true)
        ) {
            closedListNode = c;
        }

        if (closedListNode != null) {
            if (closedListNode.getF() <= successor.getF()) {
                return false;
            }
        }

        // otherwise add successor to open list to explore
        this.openList.insert(successor);
        this.openTree.add(successor);
        // Returning false after queuing means the search continues; only reaching dest ends it.
        return false;
    }

    private boolean isValid(int x, int y, int z) {
        // Non-short-circuit & is fine here because only int comparisons are combined.
        return ((x >= 0) & (x < this.xLength) & (y >= 0) & (y < this.yLength) &
                (z >= 0) & (z < this.zLength));
    }

    /**
     * No bounds check, so callers must call isValid first.
     */
    private boolean isUnBlocked(int x, int y, int z) {
        return this.cube[x][y][z].isOpen();
    }

    /**
     * Unlike the int overload, this one treats out-of-range cells as blocked instead of throwing.
     */
    private boolean isUnBlocked(Cell c) {

        if (!this.isValid(c.getX(), c.getY(), c.getZ())) {
            return false;
        }
        return this.cube[c.getX()][c.getY()][c.getZ()].isOpen();
    }

    /**
     * Builds a test grid but never runs a search.
     */
    public static void main(String[] args) {
        int open = 1;
        Cell dest = new Cell(0, 0, 0, null, null);
        Cell first = new Cell(5, 5, 5, null, dest);

        int max = 10;

        int[][][] testGrid = new int[max][max][max];

        // initialize map where all blocks are open
        for (int i = 0; i < max; i++) {
            for (int j = 0; j < max; j++) {
                for (int k = 0; k < max; k++) {
                    testGrid[i][j][k] = open;
                }
            }
        }

    }
}
