/*
 * Stand-in for the host (Minecraft): an entity with attributes, health and timed effects; each
 * tick counts every effect down by one and drops those that ran out.
 */
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes = new AttributeMap();
    private final Map<Holder<MobEffect>, Integer> activeEffects = new HashMap<>();
    private float health = getMaxHealth();

    public AttributeMap getAttributes() {
        return attributes;
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getValue(attribute);
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public boolean isAlive() {
        return health > 0.0F;
    }

    /**
     * Adding an effect the entity already has overwrites its duration and always returns true,
     * whereas Minecraft merges it into the running effect.
     */
    public boolean addEffect(MobEffectInstance effect) {
        activeEffects.put(effect.getEffect(), effect.getDuration());
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    @Override
    public void tick() {
        super.tick();
        activeEffects.replaceAll((effect, duration) -> duration - 1);
        activeEffects.values().removeIf(duration -> duration <= 0);
    }
}
