// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

// Targets the nearest player within the follow range
public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;
    private Player target;

    /**
     * mustSee is ignored, so a player behind walls can be chosen, unlike Minecraft, which checks
     * sight when it is true.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this.mob = mob;
        this.targetType = targetType;
    }

    @Override
    public boolean m_8036_() {
        target = mob.m_9236_().m_45930_(mob, mob.m_21133_(Attributes.f_22277_));
        return targetType.isInstance(target);
    }

    @Override
    public void m_8037_() {
        mob.m_6710_(target);
    }
}
