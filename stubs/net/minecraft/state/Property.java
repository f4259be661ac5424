// Stand-in for Minecraft's Property (not the game): a named block property, matching another by
// its name and allowed values.
package net.minecraft.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class Property<T extends Comparable<T>> {

    private final String name;
    private final List<T> allowedValues;

    protected Property(String name, Collection<T> allowedValues) {
        this.name = name;
        this.allowedValues = new ArrayList<>(allowedValues);
    }

    /**
     * The list can be changed; Minecraft's collection cannot.
     */
    public List<T> getAllowedValues() {
        return allowedValues;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Property && ((Property<?>) other).name.equals(name) && ((Property<?>) other).allowedValues.equals(allowedValues);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + allowedValues.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
