/*
 * The mod's items, registered on the mod bus: the four pieces of living armor.
 */
package quaberia.bloodmagic.common.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import quaberia.bloodmagic.BloodMagic;

/**
 * The holders below resolve only after the registration event has run on the bus that BloodMagic's
 * constructor hands to ITEMS; calling get() on one before then fails.
 */
public class BloodMagicItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, BloodMagic.MODID);

    /**
     * Items register in the order of these lines, which BloodMagicTest expects. Other code
     * recognises a worn piece by comparing its item with one of these holders' values, so each
     * piece is one shared instance.
     */
    public static final DeferredHolder<Item, ItemLivingArmor> LIVING_HELMET = ITEMS.register("living_helmet", () -> new ItemLivingArmor(ArmorItem.Type.HELMET));
    public static final DeferredHolder<Item, ItemLivingArmor> LIVING_PLATE = ITEMS.register("living_plate", () -> new ItemLivingArmor(ArmorItem.Type.CHESTPLATE));
    public static final DeferredHolder<Item, ItemLivingArmor> LIVING_LEGGINGS = ITEMS.register("living_leggings", () -> new ItemLivingArmor(ArmorItem.Type.LEGGINGS));
    public static final DeferredHolder<Item, ItemLivingArmor> LIVING_BOOTS = ITEMS.register("living_boots", () -> new ItemLivingArmor(ArmorItem.Type.BOOTS));
}
