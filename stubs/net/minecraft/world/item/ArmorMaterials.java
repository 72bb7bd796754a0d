/*
 * Stand-in for the host (Minecraft): the host's armor materials the mod uses.
 */
package net.minecraft.world.item;

import net.minecraft.core.Holder;

public class ArmorMaterials {
    public static final Holder<ArmorMaterial> IRON = Holder.direct(new ArmorMaterial());
}
