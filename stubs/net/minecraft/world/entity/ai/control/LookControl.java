// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    /**
     * Both speeds are ignored and the mob faces the point at once, where Minecraft turns it a
     * little each tick.
     */
    public void m_24950_(double x, double y, double z, float yawSpeed, float pitchSpeed) {
        mob.lookAt(new Vec3(x, y, z));
    }
}
