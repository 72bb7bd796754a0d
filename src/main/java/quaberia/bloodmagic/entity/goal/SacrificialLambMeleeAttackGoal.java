/*
 * Lets a mob chase its target with normal melee pathing, but only while it has the sacrificial
 * lamb effect. It never strikes.
 */
package quaberia.bloodmagic.entity.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

import quaberia.bloodmagic.potion.BloodMagicPotions;

public class SacrificialLambMeleeAttackGoal extends MeleeAttackGoal {

	public SacrificialLambMeleeAttackGoal(PathfinderMob creature, double speedIn, boolean useLongMemory) {
		super(creature, speedIn, useLongMemory);
	}

	/**
	 * Left empty so the mob closes distance without dealing damage.
	 */
	@Override
	protected void checkAndPerformAttack(LivingEntity enemy) {
		// Do nothing
	}

	@Override
	public boolean canUse() {
		// The effect check runs first and short-circuits the parent's target and path checks.
		return mob.hasEffect(BloodMagicPotions.SACRIFICIAL_LAMB) && super.canUse();
	}

	@Override
	public boolean canContinueToUse() {
		return mob.hasEffect(BloodMagicPotions.SACRIFICIAL_LAMB) && super.canContinueToUse();
	}

}
