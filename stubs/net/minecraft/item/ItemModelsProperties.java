// Stand-in for Minecraft's ItemModelsProperties (not the game): the model properties items
// register, by item and name, as the client's models read them.
package net.minecraft.item;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class ItemModelsProperties {

    private static final Map<Item, Map<ResourceLocation, IItemPropertyGetter>> PROPERTIES = new HashMap<>();

    public static void func_239418_a_(Item item, ResourceLocation name, IItemPropertyGetter getter) {
        PROPERTIES.computeIfAbsent(item, registered -> new HashMap<>()).put(name, getter);
    }

    /**
     * The getter registered for that item and name, or null.
     */
    public static IItemPropertyGetter get(Item item, ResourceLocation name) {
        return PROPERTIES.getOrDefault(item, Collections.emptyMap()).get(name);
    }
}
