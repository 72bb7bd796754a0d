/*
 * Checks on the living armor a player wears.
 */
package quaberia.bloodmagic.core.living;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;

import quaberia.bloodmagic.common.item.BloodMagicItems;

public class LivingUtil {

    /**
     * Whether all four armor slots hold the living pieces made for them.
     */
    public static boolean hasFullSet(Player player) {
        return player.getItemBySlot(EquipmentSlot.HEAD).getItem() == BloodMagicItems.LIVING_HELMET.get()
                && player.getItemBySlot(EquipmentSlot.CHEST).getItem() == BloodMagicItems.LIVING_PLATE.get()
                && player.getItemBySlot(EquipmentSlot.LEGS).getItem() == BloodMagicItems.LIVING_LEGGINGS.get()
                && player.getItemBySlot(EquipmentSlot.FEET).getItem() == BloodMagicItems.LIVING_BOOTS.get();
    }
}
