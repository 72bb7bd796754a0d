/*
 * One living armor upgrade, defined by the mod's data: the total experience each level needs
 * ("xp") and the bonuses each level gives ("bonus"), levels counted from 1.
 */
package quaberia.bloodmagic.core.living;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

public class LivingUpgrade {
    private final ResourceLocation key;
    private final JsonArray levels;

    public LivingUpgrade(ResourceLocation key, JsonObject definition) {
        this.key = key;
        this.levels = definition.getAsJsonArray("levels");
    }

    public ResourceLocation getKey() {
        return key;
    }

    public int getLevelExp(int level) {
        return levels.get(level - 1).getAsJsonObject().get("xp").getAsInt();
    }

    public Number getBonusValue(String name, int level) {
        return levels.get(level - 1).getAsJsonObject().getAsJsonObject("bonus").get(name).getAsNumber();
    }

    /**
     * The highest level whose experience the given amount reaches, or 0.
     */
    public int getLevel(double experience) {
        int level = 0;
        while (level < levels.size() && getLevelExp(level + 1) <= experience)
            level++;
        return level;
    }
}
