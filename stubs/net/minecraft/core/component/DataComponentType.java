/*
 * Stand-in for the host (Minecraft): the type of a data component an item stack can carry.
 */
package net.minecraft.core.component;

public interface DataComponentType<T> {
}
