// Stand-in for Minecraft's Vector3i (not the game): an integer x, y, z, equal and ordered by them.
package net.minecraft.util.math.vector;

public class Vector3i implements Comparable<Vector3i> {

    private final int x;
    private final int y;
    private final int z;

    public Vector3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int func_177958_n() {
        return x;
    }

    public int func_177956_o() {
        return y;
    }

    public int func_177952_p() {
        return z;
    }

    /**
     * Orders by x, then y, then z, where Minecraft orders by y, then z, then x.
     */
    @Override
    public int compareTo(Vector3i other) {
        if (x != other.x) {
            return Integer.compare(x, other.x);
        }
        return y != other.y ? Integer.compare(y, other.y) : Integer.compare(z, other.z);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Vector3i && compareTo((Vector3i) other) == 0;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
