/*
 * Stand-in for the host (Minecraft): an item worn in one of the four armor slots.
 */
package net.minecraft.world.item;

import net.minecraft.core.Holder;

public class ArmorItem extends Item {
    public ArmorItem(Holder<ArmorMaterial> material, Type type, Properties properties) {
        super(properties);
    }

    public enum Type {
        HELMET, CHESTPLATE, LEGGINGS, BOOTS
    }
}
