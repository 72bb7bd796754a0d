/*
 * The mod's status effects, registered on the mod bus. Sacrificial lamb has no behaviour of its
 * own: SacrificialLambMeleeAttackGoal checks for it.
 */
package quaberia.bloodmagic.potion;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import quaberia.bloodmagic.BloodMagic;

public class BloodMagicPotions {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, BloodMagic.MODID);

    public static final DeferredHolder<MobEffect, MobEffect> SACRIFICIAL_LAMB = MOB_EFFECTS.register("sacrificial_lamb", () -> new MobEffect(MobEffectCategory.HARMFUL, 0xFFFFFF) {
    });
}
