/*
 * The mod's entry class, constructed by the host with the mod event bus. It registers the mod's
 * effects and items, notes whether Curios is loaded, and listens on the game bus: each player tick
 * keeps the living armor's full-set modifiers in step, and each mob that joins a level gets the
 * sacrificial lamb goal.
 */
package quaberia.bloodmagic;

import com.google.common.collect.Multimap;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import quaberia.bloodmagic.common.item.BloodMagicItems;
import quaberia.bloodmagic.compat.curios.CuriosCompat;
import quaberia.bloodmagic.core.util.PlayerUtil;
import quaberia.bloodmagic.entity.goal.SacrificialLambMeleeAttackGoal;
import quaberia.bloodmagic.potion.BloodMagicPotions;

@Mod(BloodMagic.MODID)
public class BloodMagic {
    public static final String MODID = "bloodmagic";

    public static boolean curiosLoaded;
    public static CuriosCompat curiosCompat;

    // The modifiers PlayerUtil.handle applied to each player on its last tick.
    private static final Map<Player, Multimap<Holder<Attribute>, AttributeModifier>> APPLIED_MODIFIERS = new WeakHashMap<>();

    public BloodMagic(IEventBus modBus) {
        BloodMagicPotions.MOB_EFFECTS.register(modBus);
        BloodMagicItems.ITEMS.register(modBus);

        curiosLoaded = ModList.get().isLoaded("curios");
        curiosCompat = curiosLoaded ? new CuriosCompat() : null;

        NeoForge.EVENT_BUS.addListener(BloodMagic::onPlayerTick);
        NeoForge.EVENT_BUS.addListener(BloodMagic::onEntityJoinLevel);
    }

    private static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        APPLIED_MODIFIERS.put(player, PlayerUtil.handle(player, APPLIED_MODIFIERS.get(player)));
    }

    /**
     * Priority 1 puts the goal ahead of the mob's own attack goal (a zombie's is 2), so while the
     * effect lasts it holds the move and look flags and the mob's own melee attack cannot run.
     */
    private static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof PathfinderMob mob)
            mob.goalSelector.addGoal(1, new SacrificialLambMeleeAttackGoal(mob, 1.0D, false));
    }
}
