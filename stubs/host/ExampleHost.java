/*
 * Stand-in for the host's part in starting the mod, and the README's start command. It builds the
 * mod event bus, marks the loaded mods (bloodmagic, and curios, whose API stands in stubs/ too),
 * constructs the mod's @Mod class, fires the registration, and prints the ids the mod registered.
 */
package host;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.registries.RegisterEvent;

import quaberia.bloodmagic.BloodMagic;

public class ExampleHost {
    public static void main(String[] args) {
        load("bloodmagic", "curios");
        BuiltInRegistries.MOB_EFFECT.keySet().forEach(System.out::println);
        BuiltInRegistries.ITEM.keySet().forEach(System.out::println);
    }

    /**
     * Loads the mod as the host does, with the given mods marked as loaded.
     */
    public static void load(String... loadedModIds) {
        IEventBus modBus = BusBuilder.builder().build();
        ModList.of(loadedModIds);
        new BloodMagic(modBus);
        modBus.post(new RegisterEvent());
    }
}
