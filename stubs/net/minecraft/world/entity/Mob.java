/*
 * Stand-in for the host (Minecraft): a living entity driven by goals; each tick runs its goal
 * selector, then moves it along its navigation.
 */
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private LivingEntity target;

    protected Mob() {
        registerGoals();
    }

    protected void registerGoals() {
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public boolean isWithinMeleeAttackRange(LivingEntity entity) {
        return distanceTo(entity) <= 2.0F;
    }

    /**
     * Takes attack damage straight off the target's health, skipping Minecraft's hurt path with
     * its damage source, armor and invulnerability time.
     */
    public boolean doHurtTarget(Entity target) {
        LivingEntity living = (LivingEntity) target;
        living.setHealth(living.getHealth() - (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        goalSelector.tick();
        navigation.tick();
    }
}
