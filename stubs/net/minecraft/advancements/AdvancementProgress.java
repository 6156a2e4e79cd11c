// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final Set<String> remaining;

    public AdvancementProgress(Set<String> criteria) {
        this.remaining = new HashSet<>(criteria);
    }

    /**
     * Empty criteria give true here; Minecraft's returns false.
     */
    public boolean m_8193_() {
        return remaining.isEmpty();
    }

    public Iterable<String> m_8219_() {
        return List.copyOf(remaining);
    }

    public boolean grant(String criterion) {
        return remaining.remove(criterion);
    }
}
