/*
 * Stand-in for the host (Minecraft): runs a mob's goals. Each tick it stops the goals that cannot
 * go on, then, by priority, starts each goal that can be used and whose flags are free or held only
 * by goals of a lower priority (a higher number), which it stops; then it ticks the running goals.
 */
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
    private final List<WrappedGoal> availableGoals = new ArrayList<>();
    private final Set<WrappedGoal> runningGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
        availableGoals.sort(Comparator.comparingInt(WrappedGoal::priority));
    }

    public void tick() {
        for (WrappedGoal goal : availableGoals) {
            if (runningGoals.contains(goal) && !goal.goal().canContinueToUse())
                stop(goal);
        }
        for (WrappedGoal goal : availableGoals) {
            if (runningGoals.contains(goal) || !canTakeFlags(goal) || !goal.goal().canUse())
                continue;
            for (Goal.Flag flag : goal.goal().getFlags()) {
                if (lockedFlags.containsKey(flag))
                    stop(lockedFlags.get(flag));
                lockedFlags.put(flag, goal);
            }
            runningGoals.add(goal);
            goal.goal().start();
        }
        runningGoals.forEach(goal -> goal.goal().tick());
    }

    private boolean canTakeFlags(WrappedGoal goal) {
        return goal.goal().getFlags().stream().allMatch(flag -> !lockedFlags.containsKey(flag) || lockedFlags.get(flag).priority() > goal.priority());
    }

    private void stop(WrappedGoal goal) {
        runningGoals.remove(goal);
        lockedFlags.values().removeIf(goal::equals);
        goal.goal().stop();
    }

    private record WrappedGoal(int priority, Goal goal) {
    }
}
