/*
 * Stand-in for the host (Minecraft): an entity's attributes; each value is the attribute's base
 * plus its add-value modifiers, one modifier per id.
 */
package net.minecraft.world.entity.ai.attributes;

import com.google.common.collect.Multimap;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class AttributeMap {
    private final Map<Holder<Attribute>, Map<ResourceLocation, AttributeModifier>> modifiers = new HashMap<>();

    /**
     * Every entity gets the attribute's default as base and each modifier is added flat, unlike
     * Minecraft's per-type bases and range clamping.
     */
    public double getValue(Holder<Attribute> attribute) {
        return attribute.value().getDefaultValue() + modifiers.getOrDefault(attribute, Map.of()).values().stream()
                .mapToDouble(AttributeModifier::amount).sum();
    }

    public void addTransientAttributeModifiers(Multimap<Holder<Attribute>, AttributeModifier> modifierMap) {
        modifierMap.forEach((attribute, modifier) -> modifiers.computeIfAbsent(attribute, key -> new HashMap<>()).put(modifier.id(), modifier));
    }

    public void removeAttributeModifiers(Multimap<Holder<Attribute>, AttributeModifier> modifierMap) {
        modifierMap.forEach((attribute, modifier) -> modifiers.getOrDefault(attribute, new HashMap<>()).remove(modifier.id()));
    }
}
