/*
 * Stand-in for the host (Minecraft): named values, copied deeply so a copy never shares nested
 * compounds with its source.
 */
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new HashMap<>();

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    public void put(String key, Tag value) {
        tags.put(key, value);
    }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    public void putDouble(String key, double value) {
        // Stores a plain Double, so getDouble here reads only values put with putDouble;
        // Minecraft's getDouble reads any numeric tag, such as an int.
        tags.put(key, value);
    }

    public double getDouble(String key) {
        return tags.get(key) instanceof Double value ? value : 0.0D;
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        // Only nested compounds are copied, and any other Tag put with put is shared by both,
        // unlike Minecraft's copy, which copies every tag.
        tags.forEach((key, value) -> copy.tags.put(key, value instanceof CompoundTag compound ? compound.copy() : value));
        return copy;
    }
}
