// Stand-in for Minecraft's EnumProperty (not the game): a property over an enum's values.
package net.minecraft.state;

import java.util.Arrays;
import java.util.Collection;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class EnumProperty<T extends Enum<T>> extends Property<T> {

    /**
     * Skips Minecraft's check that each value has a distinct string name.
     */
    private EnumProperty(String name, Collection<T> allowedValues) {
        super(name, allowedValues);
    }

    public static <T extends Enum<T>> EnumProperty<T> func_177709_a(String name, Class<T> values) {
        return func_177708_a(name, values, value -> true);
    }

    public static <T extends Enum<T>> EnumProperty<T> func_177708_a(String name, Class<T> values, Predicate<T> filter) {
        return new EnumProperty<>(name, Arrays.stream(values.getEnumConstants()).filter(filter).collect(Collectors.toList()));
    }
}
