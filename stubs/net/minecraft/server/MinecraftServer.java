// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.server;

public class MinecraftServer {
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();

    public ServerAdvancementManager m_129889_() {
        return advancements;
    }
}
