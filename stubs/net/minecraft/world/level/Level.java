/*
 * Stand-in for the host (Minecraft): a world that entities join; each join is posted as
 * EntityJoinLevelEvent on the NeoForge bus.
 */
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class Level {
    public boolean addFreshEntity(Entity entity) {
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        return true;
    }
}
