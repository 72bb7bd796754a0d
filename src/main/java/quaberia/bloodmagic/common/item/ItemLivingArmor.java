/*
 * A piece of living armor. Its attribute modifiers come from the upgrades its stack carries: the
 * health upgrade's hp bonus at its level is a max-health modifier.
 */
package quaberia.bloodmagic.common.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import quaberia.bloodmagic.core.LivingArmorRegistrar;
import quaberia.bloodmagic.core.living.LivingStats;
import quaberia.bloodmagic.core.living.LivingUpgrade;

public class ItemLivingArmor extends ArmorItem implements ExpandedArmor {
    public ItemLivingArmor(ArmorItem.Type type) {
        // All four pieces use the iron material, so their armor points come from it and only the
        // slot type differs.
        super(ArmorMaterials.IRON, type, new Item.Properties());
    }

    @Override
    public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        // Filled only from the stack's stored health experience, so the slot does not change the
        // result.
        Multimap<Holder<Attribute>, AttributeModifier> modifiers = HashMultimap.create();
        LivingUpgrade health = LivingArmorRegistrar.UPGRADE_HEALTH.get();
        // Reading the stats leaves the stack untouched. A stack with no stored experience counts
        // as 0, which is level 0 unless the first level needs 0 xp.
        int level = LivingStats.fromItemStack(stack).getLevel(health.getKey());
        if (level > 0)
            modifiers.put(Attributes.MAX_HEALTH, new AttributeModifier(health.getKey(), health.getBonusValue("hp", level).doubleValue(), AttributeModifier.Operation.ADD_VALUE));
        return modifiers;
    }
}
