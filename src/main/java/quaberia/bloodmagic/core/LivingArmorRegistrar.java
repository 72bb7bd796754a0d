/*
 * The living armor upgrades, each read from the mod's data at
 * data/bloodmagic/living_armor/<name>.json and kept by its key.
 */
package quaberia.bloodmagic.core;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

import quaberia.bloodmagic.BloodMagic;
import quaberia.bloodmagic.core.living.LivingUpgrade;

public class LivingArmorRegistrar {
    /**
     * Filled by each register call during class initialization. LivingStats.getLevel looks keys up
     * here, so a key with no registered upgrade gives null.
     */
    public static final Map<ResourceLocation, LivingUpgrade> UPGRADES = new HashMap<>();

    /**
     * Must stay below UPGRADES, because static fields initialize in order and register writes into
     * that map.
     */
    public static final Supplier<LivingUpgrade> UPGRADE_HEALTH = register("health");

    private static Supplier<LivingUpgrade> register(String name) {
        ResourceLocation key = ResourceLocation.fromNamespaceAndPath(BloodMagic.MODID, name);
        // The JSON is read from the classpath once, when this class is first used; the supplier
        // only hands back that one parsed upgrade.
        try (Reader reader = new InputStreamReader(LivingArmorRegistrar.class.getResourceAsStream("/data/" + BloodMagic.MODID + "/living_armor/" + name + ".json"), StandardCharsets.UTF_8)) {
            LivingUpgrade upgrade = new LivingUpgrade(key, JsonParser.parseReader(reader).getAsJsonObject());
            UPGRADES.put(key, upgrade);
            return () -> upgrade;
        } catch (IOException e) {
            // A static initializer cannot throw a checked exception, so a read failure surfaces as
            // ExceptionInInitializerError on first use of the class.
            throw new UncheckedIOException(e);
        }
    }
}
