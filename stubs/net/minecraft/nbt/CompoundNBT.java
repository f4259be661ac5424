// Stand-in for Minecraft's CompoundNBT (not the game): named values stored on an item stack.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundNBT {

    private final Map<String, Object> tags = new HashMap<>();

    public boolean func_74767_n(String key) {
        return Boolean.TRUE.equals(tags.get(key));
    }

    public void func_74757_a(String key, boolean value) {
        tags.put(key, value);
    }

    public int[] func_74759_k(String key) {
        Object value = tags.get(key);
        return value instanceof int[] ? (int[]) value : new int[0];
    }

    public void func_74783_a(String key, int[] value) {
        tags.put(key, value);
    }

    /**
     * Returns the raw Java value, not an INBT tag as Minecraft does.
     */
    public Object func_74781_a(String key) {
        return tags.get(key);
    }
}
