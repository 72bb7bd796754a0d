/*
 * Finds items on a player and keeps the chestplate's full-set attribute modifiers in step with the
 * armor. findItem searches inventories in a fixed order and returns the first stack that passes
 * the predicate. handle is given the modifiers it applied last time and returns the set it applies
 * now, so repeated calls only change attributes when the wanted set differs.
 */
package quaberia.bloodmagic.core.util;

import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import quaberia.bloodmagic.BloodMagic;
import quaberia.bloodmagic.common.item.ExpandedArmor;
import quaberia.bloodmagic.core.living.LivingUtil;
import quaberia.bloodmagic.util.helper.InventoryHelper;

public class PlayerUtil {

    /**
	 * Find an item from the player, checking their off hand, curios, main inventory, then rest of inventories
	 * @param player Player to receive item from
	 * @param requirements Item matching requirements
	 * @return Matching Item, or {@link ItemStack#EMPTY} If no item was found
	 */
    public static ItemStack findItem(Player player, Predicate<ItemStack> requirements) {
        ItemStack offHand = player.getOffhandItem();

        if (requirements.test(offHand))
            return offHand;

        // Each searched inventory's name is recorded so that the final sweep over all inventories
        // skips it and does not test the same stacks twice.
        List<String> checkedInventories = new ArrayList<>();
        checkedInventories.add("offHandInventory");

        if (BloodMagic.curiosLoaded) {
            NonNullList<ItemStack> curiosInventory = InventoryHelper.getInventory(player, "curiosInventory");
            for (ItemStack item : curiosInventory) {
                if (requirements.test(item))
                    return item;
            }
            checkedInventories.add("curiosInventory");
        }

        NonNullList<ItemStack> mainInventory = InventoryHelper.getInventory(player, "mainInventory");
        for (ItemStack item : mainInventory) {
            if (requirements.test(item))
                return item;
        }
        checkedInventories.add("mainInventory");

        // The last pass covers whatever inventories remain after off hand, curios and main.
        NonNullList<ItemStack> remainingInventories = InventoryHelper.getAllInventoriesExcluding(player, checkedInventories);
        for (ItemStack item : remainingInventories) {
            if (requirements.test(item))
                return item;
        }

        return ItemStack.EMPTY;
    }

    /**
     * The desired modifiers are the chestplate's own, and only when it is an ExpandedArmor and the
     * player wears a full set; otherwise desired is null.
     */
    public static Multimap<Holder<Attribute>, AttributeModifier> handle(Player player, Multimap<Holder<Attribute>, AttributeModifier> existing) {
        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        Multimap<Holder<Attribute>, AttributeModifier> desired = null;
        if (chest.getItem() instanceof ExpandedArmor armor && LivingUtil.hasFullSet(player))
            desired = armor.getAttributeModifiers(EquipmentSlot.CHEST, chest);

        // This also holds when both are null, so nothing is touched and null is returned.
        if (Objects.equals(desired, existing))
            return existing;

        // The old set is removed before the new set is added so that stale modifiers never stack
        // with new ones.
        if (existing != null)
            player.getAttributes().removeAttributeModifiers(existing);
        if (desired != null)
            player.getAttributes().addTransientAttributeModifiers(desired);

        // Losing a health modifier can drop max health below current health, so current health is
        // clamped to the new maximum.
        if (player.getHealth() > player.getMaxHealth()) {
            player.setHealth(player.getMaxHealth());
        }

        return desired;
    }
}
