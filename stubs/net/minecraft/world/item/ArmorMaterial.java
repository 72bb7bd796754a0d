/*
 * Stand-in for the host (Minecraft): what a piece of armor is made of.
 */
package net.minecraft.world.item;

public class ArmorMaterial {
}
