// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.util;

public class Mth {
    public static float m_14036_(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
