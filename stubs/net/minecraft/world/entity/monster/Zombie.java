/*
 * Stand-in for the host (Minecraft): a hostile mob with its own melee attack goal.
 */
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

public class Zombie extends PathfinderMob {
    @Override
    protected void registerGoals() {
        goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0D, false));
    }
}
