package mod.tesslandia.railwandlite.utils;

import java.util.PriorityQueue;

/**
 * A min priority queue by the keys' natural order. The bound admits keys that are comparable
 * through a supertype, as BlockPos is.
 */
public class MinPQ<Key extends Comparable<? super Key>> {

    private final PriorityQueue<Key> queue = new PriorityQueue<>();

    public void insert(Key key) {
        queue.add(key);
    }

    /**
     * Removes and returns the least key.
     */
    public Key delMin() {
        // Null when the queue is empty.
        return queue.poll();
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    /**
     * True when a key equal to this one is queued.
     */
    public boolean keyInList(Key key) {
        // A linear scan by equals, so a Cell matches by position whatever its path or f.
        return queue.contains(key);
    }
}
