/*
 * A player's inventories by name: "mainInventory", "armorInventory", "offHandInventory", and
 * "curiosInventory" while Curios is loaded. An unknown name gives an empty list.
 */
package quaberia.bloodmagic.util.helper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import quaberia.bloodmagic.BloodMagic;

public class InventoryHelper {
    private static Map<String, NonNullList<ItemStack>> getInventories(Player player) {
        Map<String, NonNullList<ItemStack>> inventories = new LinkedHashMap<>();
        inventories.put("mainInventory", player.getInventory().items);
        inventories.put("armorInventory", player.getInventory().armor);
        inventories.put("offHandInventory", player.getInventory().offhand);
        if (BloodMagic.curiosLoaded)
            inventories.put("curiosInventory", BloodMagic.curiosCompat.getCuriosInventory(player));
        return inventories;
    }

    public static NonNullList<ItemStack> getInventory(Player player, String inventoryName) {
        return getInventories(player).getOrDefault(inventoryName, NonNullList.create());
    }

    /**
     * Every stack of every inventory whose name is not in excluded, in one list.
     */
    public static NonNullList<ItemStack> getAllInventoriesExcluding(Player player, List<String> excluded) {
        NonNullList<ItemStack> stacks = NonNullList.create();
        getInventories(player).forEach((name, inventory) -> {
            if (!excluded.contains(name))
                stacks.addAll(inventory);
        });
        return stacks;
    }
}
