package mod.tesslandia.railwandlite.utils;

/**
 * A search cell at grid indices x, y, z. g counts the steps from the first cell, h is the
 * Manhattan distance to the destination, and f = g + h.
 */
public class Cell implements Comparable<Cell> {

    private final int x;
    private final int y;
    private final int z;
    private final Cell previous;
    private final int g;
    private final int h;

    /**
     * Without a previous cell g is 0, and without a destination h is 0.
     */
    public Cell(int x, int y, int z, Cell previous, Cell dest) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.previous = previous;
        this.g = previous == null ? 0 : previous.g + 1;
        // With dest at (10, 0, 0), a cell at (1, 0, 0) one step from the first has g 1, h 9, f 10.
        this.h = dest == null ? 0 : Math.abs(dest.x - x) + Math.abs(dest.y - y) + Math.abs(dest.z - z);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Cell getPrevious() {
        return previous;
    }

    public int getF() {
        return g + h;
    }

    /**
     * Lower f first; on equal f the cell nearer the destination, so that a search over level
     * ground heads for it instead of widening; then by position.
     */
    @Override
    public int compareTo(Cell other) {
        if (getF() != other.getF()) {
            return Integer.compare(getF(), other.getF());
        }
        if (h != other.h) {
            return Integer.compare(h, other.h);
        }
        if (x != other.x) {
            return Integer.compare(x, other.x);
        }
        // The position tie-breaks make compareTo zero only when positions match, in step with
        // equals.
        return y != other.y ? Integer.compare(y, other.y) : Integer.compare(z, other.z);
    }

    /**
     * Equal by position only, whatever the path that reached it.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof Cell && ((Cell) other).x == x && ((Cell) other).y == y && ((Cell) other).z == z;
    }

    @Override
    public int hashCode() {
        // Position only, matching equals; (1, 2, 3) hashes to (31 + 2) * 31 + 3 = 1026.
        return (x * 31 + y) * 31 + z;
    }
}
