/*
 * The living armor's full-set health bonus as the player ticks: it follows the plate's health
 * level, is not counted twice, and goes with the set, taking current health down with it.
 */
package quaberia.bloodmagic.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import host.ExampleHost;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

import quaberia.bloodmagic.common.item.BloodMagicItems;
import quaberia.bloodmagic.core.LivingArmorRegistrar;
import quaberia.bloodmagic.core.living.LivingStats;
import quaberia.bloodmagic.core.living.LivingUpgrade;

class PlayerUtilHandleTest {

    @Test
    void healthBonusFollowsTheFullSet() {
        ExampleHost.load("bloodmagic");
        Player player = new Player() {
        };
        // All four living pieces are worn, the condition for the full-set bonus.
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(BloodMagicItems.LIVING_HELMET.get()));
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(BloodMagicItems.LIVING_PLATE.get()));
        player.setItemSlot(EquipmentSlot.LEGS, new ItemStack(BloodMagicItems.LIVING_LEGGINGS.get()));
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(BloodMagicItems.LIVING_BOOTS.get()));
        LivingUpgrade health = LivingArmorRegistrar.UPGRADE_HEALTH.get();
        // Read before any tick, so no bonus is in it yet.
        float baseHealth = player.getMaxHealth();

        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        LivingStats.fromItemStack(chest);
        // The plate has no custom data yet, and reading its stats must not create any.
        assertNull(chest.getOrDefault(DataComponents.CUSTOM_DATA, null), "Reading stats added data");

        // Exactly level 1's experience already reaches level 1, since getLevel compares with <=.
        LivingStats.toPlayer(player, new LivingStats().addExperience(health.getKey(), health.getLevelExp(1)));
        player.tick();
        assertEquals(baseHealth + health.getBonusValue("hp", 1).floatValue(), player.getMaxHealth());
        // A copy of the plate while it holds level-one data, checked later to show that writing
        // new stats leaves it alone.
        ItemStack levelOnePlate = chest.copy();

        LivingStats.toPlayer(player, new LivingStats().addExperience(health.getKey(), health.getLevelExp(2)));
        player.tick();
        // A second tick at the same level must replace the bonus, not add it again.
        player.tick();
        assertEquals(baseHealth + health.getBonusValue("hp", 2).floatValue(), player.getMaxHealth());
        assertEquals(2, LivingStats.fromPlayer(player).getLevel(health.getKey()));
        assertEquals(1, LivingStats.fromItemStack(levelOnePlate).getLevel(health.getKey()), "Writing stats changed a copy");

        // Health is filled to the bonused maximum before the set breaks, so the last check shows
        // that current health falls with the maximum.
        player.setHealth(player.getMaxHealth());
        // Clearing the boots breaks the set, and one tick removes the bonus.
        player.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        player.tick();
        assertEquals(baseHealth, player.getMaxHealth());
        assertEquals(baseHealth, player.getHealth());
    }
}
