// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Each tick, every goal that can be used is ticked, in order of priority
public class GoalSelector {
    private final List<Map.Entry<Integer, Goal>> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(Map.entry(priority, goal));
        goals.sort(Map.Entry.comparingByKey());
    }

    public void tick() {
        for (Map.Entry<Integer, Goal> entry : goals) {
            if (entry.getValue().m_8036_()) entry.getValue().m_8037_();
        }
    }
}
