/*
 * Stand-in for the host (Minecraft): an item type.
 */
package net.minecraft.world.item;

public class Item {
    public Item(Properties properties) {
    }

    public static class Properties {
    }
}
