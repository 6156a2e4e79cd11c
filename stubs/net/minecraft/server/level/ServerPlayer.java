// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final List<String> chat = new ArrayList<>();
    private final PlayerAdvancements advancements = new PlayerAdvancements();

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    @Override
    public void m_213846_(Component message) {
        chat.add(message.getString());
        System.out.println("[" + m_5446_().getString() + "'s chat] " + message.getString());
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        // The action bar flag is ignored, so that text lands in chat, unlike Minecraft.
        m_213846_(message);
    }

    public PlayerAdvancements m_8960_() {
        return advancements;
    }
}
