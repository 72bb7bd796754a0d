/*
 * Stand-in for the host (Minecraft): a value that a compound tag can hold.
 */
package net.minecraft.nbt;

public interface Tag {
}
