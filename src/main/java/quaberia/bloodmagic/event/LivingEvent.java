/*
 * Bare NeoForge event subtype that declares no fields of its own.
 */
package quaberia.bloodmagic.event;

import net.neoforged.bus.api.Event;

public class LivingEvent extends Event {
}
