/*
 * Stand-in for the host (NeoForge's loader): the ids of the mods loaded in this game.
 */
package net.neoforged.fml;

import java.util.Set;

public class ModList {
    private static ModList instance;

    private final Set<String> loadedModIds;

    private ModList(Set<String> loadedModIds) {
        this.loadedModIds = loadedModIds;
    }

    public static ModList of(String... loadedModIds) {
        instance = new ModList(Set.of(loadedModIds));
        return instance;
    }

    public static ModList get() {
        return instance;
    }

    public boolean isLoaded(String modId) {
        return loadedModIds.contains(modId);
    }
}
