/*
 * Stand-in for the host (Minecraft): the off hand and armor slots, each with its index in its list.
 */
package net.minecraft.world.entity;

public enum EquipmentSlot {
    OFFHAND(0), FEET(0), LEGS(1), CHEST(2), HEAD(3);

    private final int index;

    EquipmentSlot(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
