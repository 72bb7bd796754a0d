/*
 * The experience a living plate holds in each upgrade, kept in the stack's custom data under
 * "livingStats". Reading copies that data and adds none to the stack; writing stores a new value,
 * so stacks that shared the old data keep it.
 */
package quaberia.bloodmagic.core.living;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import quaberia.bloodmagic.common.item.BloodMagicItems;
import quaberia.bloodmagic.core.LivingArmorRegistrar;

public class LivingStats {
    private static final String TAG_KEY = "livingStats";

    private final Map<ResourceLocation, Double> experience = new HashMap<>();

    public LivingStats addExperience(ResourceLocation key, double exp) {
        experience.merge(key, exp, Double::sum);
        return this;
    }

    public int getLevel(ResourceLocation key) {
        return LivingArmorRegistrar.UPGRADES.get(key).getLevel(experience.getOrDefault(key, 0.0D));
    }

    public static LivingStats fromItemStack(ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getCompound(TAG_KEY);
        LivingStats stats = new LivingStats();
        for (String key : tag.getAllKeys())
            stats.addExperience(ResourceLocation.parse(key), tag.getDouble(key));
        return stats;
    }

    public void toItemStack(ItemStack stack) {
        CompoundTag tag = new CompoundTag();
        experience.forEach((key, exp) -> tag.putDouble(key.toString(), exp));
        CustomData.update(DataComponents.CUSTOM_DATA, stack, data -> data.put(TAG_KEY, tag));
    }

    /**
     * The stats of the player's chest piece, or null when it is not a living plate.
     */
    public static LivingStats fromPlayer(Player player) {
        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        return chest.getItem() == BloodMagicItems.LIVING_PLATE.get() ? fromItemStack(chest) : null;
    }

    /**
     * Writes the stats to the player's chest piece when it is a living plate.
     */
    public static void toPlayer(Player player, LivingStats stats) {
        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        if (chest.getItem() == BloodMagicItems.LIVING_PLATE.get())
            stats.toItemStack(chest);
    }
}
