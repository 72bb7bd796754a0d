/*
 * A zombie that joins a level with the sacrificial lamb effect closes on its target without
 * striking, and strikes once the effect has run out.
 */
package quaberia.bloodmagic.entity.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.ExampleHost;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

import quaberia.bloodmagic.potion.BloodMagicPotions;

class SacrificialLambMeleeAttackGoalTest {

	@Test
	void chasesWithoutStrikingWhileTheEffectLasts() {
		ExampleHost.load("bloodmagic");
		Level level = new Level();
		Player player = new Player() {
		};
		Zombie zombie = new Zombie();
		zombie.setPos(10.0D, 0.0D, 0.0D);
		level.addFreshEntity(player);
		// Joining the level fires EntityJoinLevelEvent, which gives the zombie the sacrificial
		// lamb goal; the zombie starts 10 blocks from the player along x.
		level.addFreshEntity(zombie);
		zombie.setTarget(player);
		// 60 ticks of the effect, so 20 remain after the first 40 ticks.
		zombie.addEffect(new MobEffectInstance(BloodMagicPotions.SACRIFICIAL_LAMB, 60));

		for (int tick = 0; tick < 40; tick++)
			zombie.tick();
		assertTrue(zombie.distanceTo(player) < 1.0F, "The zombie did not close the distance");
		// The zombie has closed to within 1 block, yet the player is still at full health.
		assertEquals(player.getMaxHealth(), player.getHealth());

		// The effect ends at tick 60, leaving 20 ticks for the zombie's own attack to land.
		for (int tick = 0; tick < 40; tick++)
			zombie.tick();
		assertTrue(player.getHealth() < player.getMaxHealth(), "The zombie did not strike once the effect ran out");
	}

}
