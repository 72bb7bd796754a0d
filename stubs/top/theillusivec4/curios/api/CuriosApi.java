/*
 * Stand-in for the Curios API (another mod): keeps each living entity's equipped curios, a few
 * slots that start empty.
 */
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.items.ItemStackHandler;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity livingEntity) {
        return Optional.of(INVENTORIES.computeIfAbsent(livingEntity, entity -> {
            ItemStackHandler equipped = new ItemStackHandler(4);
            return () -> equipped;
        }));
    }
}
