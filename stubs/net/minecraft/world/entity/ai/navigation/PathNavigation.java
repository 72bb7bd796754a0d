/*
 * Stand-in for the host (Minecraft): moves a mob straight toward the entity it was sent to, by its
 * movement speed times the speed modifier each tick, until stopped.
 */
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class PathNavigation {
    private final Mob mob;
    private Entity target;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(Entity entity, double speed) {
        target = entity;
        speedModifier = speed;
        return true;
    }

    public void stop() {
        target = null;
    }

    public void tick() {
        if (target == null)
            return;
        double distance = mob.distanceTo(target);
        if (distance == 0.0D)
            return;
        double step = Math.min(distance, speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED)) / distance;
        mob.setPos(mob.getX() + (target.getX() - mob.getX()) * step, mob.getY() + (target.getY() - mob.getY()) * step, mob.getZ() + (target.getZ() - mob.getZ()) * step);
    }
}
