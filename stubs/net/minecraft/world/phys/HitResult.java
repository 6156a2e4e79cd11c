// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.world.phys;

public record HitResult(Type m_6662_) {
    public enum Type {
        MISS, BLOCK
    }
}
