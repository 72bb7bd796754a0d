/*
 * Game tests for living armor. Each test gives a mock survival player a fresh full set, posts tick
 * or jump events on the NeoForge bus, and checks stat levels, motion or max health. Tick events
 * must be posted by hand because the mock player is not ticked for these checks.
 */
package quaberia.bloodmagic.gametest;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

import quaberia.bloodmagic.common.item.BloodMagicItems;
import quaberia.bloodmagic.core.LivingArmorRegistrar;
import quaberia.bloodmagic.core.living.ILivingContainer;
import quaberia.bloodmagic.core.living.LivingStats;
import quaberia.bloodmagic.core.living.LivingUpgrade;
import quaberia.bloodmagic.core.living.LivingUtil;

@GameTestHolder("bloodmagic")
@PrefixGameTestTemplate(false)
public final class LivingArmorRegressionTests {

	@GameTest(template = "straight_corridor")
	public static void freshArmorGainsJumpExperience(GameTestHelper helper) {
		Player player = helper.makeMockPlayer(GameType.SURVIVAL);
		equipLivingArmor(player);
		player.getFoodData().setFoodLevel(16);

		// One entity post-tick runs before the full-set check, so per-tick armor handling has
		// already seen the new equipment.
		NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(player));
		helper.assertTrue(LivingUtil.hasFullSet(player), "Fresh Living Armor must count as an intact set");

		LivingUpgrade jump = LivingArmorRegistrar.UPGRADE_JUMP.get();
		ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);

		// Posts getLevelExp(1) - 1 jumps, one fewer than the level-one threshold. For example, a
		// threshold of 3 gives two jumps here (i = 1, 2), and the next jump reaches level 1.
		for (int i = 1; i < jump.getLevelExp(1); i++)
			NeoForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(player));
		// The stack is copied just before the levelling jump. The check below then requires that
		// copy to still read level 0, meaning the level-up does not change that earlier copy.
		ItemStack beforeLevelUp = chest.copy();
		NeoForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(player));

		helper.assertValueEqual(LivingStats.fromPlayer(player).getLevel(jump.getKey()), 1, "Level after jumping");
		helper.assertValueEqual(((ILivingContainer) beforeLevelUp.getItem()).getLivingStats(beforeLevelUp).getLevel(jump.getKey()), 0, "Earlier equipment snapshot");
		// Upward velocity shows that the new level's jump bonus already took effect on the jump
		// that reached it.
		helper.assertTrue(player.getDeltaMovement().y > 0.0D, "Level-one jump bonus was not applied");
		helper.succeed();
	}

	@GameTest(template = "straight_corridor")
	public static void livingArmorAppliesAndRemovesHealthBonus(GameTestHelper helper) {
		Player player = helper.makeMockPlayer(GameType.SURVIVAL);
		equipLivingArmor(player);
		float baseHealth = player.getMaxHealth();
		LivingUpgrade health = LivingArmorRegistrar.UPGRADE_HEALTH.get();

		// Each pass replaces the stats with exactly that level's experience, then ticks so the
		// modifiers are re-applied, and compares max health to the base plus that level's hp
		// bonus.
		for (int level = 1; level <= 2; level++) {
			LivingStats.toPlayer(player, new LivingStats().addExperience(health.getKey(), health.getLevelExp(level)));
			NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
			helper.assertValueEqual(player.getMaxHealth(), baseHealth + health.getBonusValue("hp", level).floatValue(), "Health bonus at level " + level);
		}

		// An empty boots slot breaks the full set, so the next tick must remove the bonus and
		// bring max health back to the base.
		player.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
		NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
		helper.assertValueEqual(player.getMaxHealth(), baseHealth, "Health after removing boots");
		helper.succeed();
	}

	/**
	 * Puts a new, unlevelled stack in each of the four armor slots.
	 */
	static void equipLivingArmor(Player player) {
		player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(BloodMagicItems.LIVING_HELMET.get()));
		player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(BloodMagicItems.LIVING_PLATE.get()));
		player.setItemSlot(EquipmentSlot.LEGS, new ItemStack(BloodMagicItems.LIVING_LEGGINGS.get()));
		player.setItemSlot(EquipmentSlot.FEET, new ItemStack(BloodMagicItems.LIVING_BOOTS.get()));
	}
}
