// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;

    protected Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
    }

    /**
     * Plain name; Minecraft adds team formatting and a hover event.
     */
    @Override
    public Component m_5446_() {
        return Component.m_237113_(name);
    }

    public void m_5661_(Component message, boolean actionBar) {
    }
}
