/*
 * Stand-in for the host (Minecraft): a thing in the world with a position, ticked by the game.
 */
package net.minecraft.world.entity;

public abstract class Entity {
    private double x;
    private double y;
    private double z;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float distanceTo(Entity entity) {
        return (float) Math.sqrt(Math.pow(x - entity.x, 2) + Math.pow(y - entity.y, 2) + Math.pow(z - entity.z, 2));
    }

    public void tick() {
    }
}
