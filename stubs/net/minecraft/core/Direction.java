/*
 * Stand-in for the host (Minecraft): the six facings.
 */
package net.minecraft.core;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
