/*
 * Stand-in for the host (Minecraft): a mob that finds paths to where it goes.
 */
package net.minecraft.world.entity;

public abstract class PathfinderMob extends Mob {
}
