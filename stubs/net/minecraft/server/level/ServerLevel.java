// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level {
    public final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    public void setDayTime(long time) {
        dayTime = time;
    }

    // One server tick: time, the players' tick events, then the entities
    public void tick() {
        gameTime++;
        dayTime++;
        // Both phases are posted back to back before entities tick; Forge posts them around each
        // player's own tick.
        for (Player player : List.copyOf(m_6907_())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.m_213877_()) entity.m_8119_();
        }
        entities.removeIf(Entity::m_213877_);
    }
}
