/*
 * The mod as the host loads it without Curios: its effect and the living armor are registered and
 * no Curios integration is made.
 */
package quaberia.bloodmagic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import host.ExampleHost;
import net.minecraft.core.registries.BuiltInRegistries;
import org.junit.jupiter.api.Test;

class BloodMagicTest {

    @Test
    void loadsAndRegistersWithoutCurios() {
        ExampleHost.load("bloodmagic");

        assertFalse(BloodMagic.curiosLoaded);
        assertNull(BloodMagic.curiosCompat);
        assertEquals("[bloodmagic:sacrificial_lamb]", BuiltInRegistries.MOB_EFFECT.keySet().toString());
        assertEquals("[bloodmagic:living_helmet, bloodmagic:living_plate, bloodmagic:living_leggings, bloodmagic:living_boots]", BuiltInRegistries.ITEM.keySet().toString());
    }
}
