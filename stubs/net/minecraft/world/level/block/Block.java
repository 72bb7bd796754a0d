/*
 * Stand-in for the host (Minecraft): a block type, known by identity.
 */
package net.minecraft.world.level.block;

public class Block {
}
