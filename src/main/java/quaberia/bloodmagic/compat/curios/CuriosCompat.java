/*
 * Curios integration, created by BloodMagic only when Curios is loaded. It hands InventoryHelper a
 * player's equipped curios.
 */
package quaberia.bloodmagic.compat.curios;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import top.theillusivec4.curios.api.CuriosApi;

public class CuriosCompat {
    public NonNullList<ItemStack> getCuriosInventory(Player player) {
        NonNullList<ItemStack> inventory = NonNullList.create();
        CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
            IItemHandlerModifiable curios = handler.getEquippedCurios();
            for (int slot = 0; slot < curios.getSlots(); slot++)
                inventory.add(curios.getStackInSlot(slot));
        });
        return inventory;
    }
}
