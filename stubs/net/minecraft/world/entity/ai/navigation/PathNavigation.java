// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

// Walks straight toward the point, never into a solid block
public class PathNavigation {
    private final Mob mob;
    private Vec3 destination;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean m_26519_(double x, double y, double z, double speedModifier) {
        this.destination = new Vec3(x, y, z);
        this.speedModifier = speedModifier;
        // Always reports success and plans no path, where Minecraft's returns false when no path
        // can be found.
        return true;
    }

    public void m_26573_() {
        destination = null;
    }

    public void tick() {
        if (destination == null) return;
        double step = mob.m_21133_(Attributes.f_22279_) * speedModifier;
        Vec3 next = destination;
        if (mob.m_20182_().m_82554_(destination) > step) {
            Vec3 direction = destination.m_82546_(mob.m_20182_()).m_82541_();
            next = mob.m_20182_().m_82549_(direction.m_82542_(step, step, step));
        }
        Level level = mob.m_9236_();
        BlockPos feet = BlockPos.m_274446_(next);
        if (!level.m_8055_(feet).m_280296_() && !level.m_8055_(feet.m_7494_()).m_280296_()) {
            mob.m_146884_(next);
        }
    }
}
