// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

public record BlockPos(int m_123341_, int m_123342_, int m_123343_) {
    public BlockPos m_7494_() {
        return m_7918_(0, 1, 0);
    }

    public BlockPos m_7495_() {
        return m_7918_(0, -1, 0);
    }

    public BlockPos m_7918_(int x, int y, int z) {
        return new BlockPos(m_123341_ + x, m_123342_ + y, m_123343_ + z);
    }

    public double m_123331_(BlockPos other) {
        double x = m_123341_ - other.m_123341_, y = m_123342_ - other.m_123342_, z = m_123343_ - other.m_123343_;
        return x * x + y * y + z * z;
    }

    public static BlockPos m_274446_(Vec3 vec) {
        return new BlockPos((int) Math.floor(vec.f_82479_), (int) Math.floor(vec.f_82480_), (int) Math.floor(vec.f_82481_));
    }

    /**
     * Builds a list of new positions; Minecraft's betweenClosed instead reuses one mutable
     * position, which must be copied to keep.
     */
    public static Iterable<BlockPos> m_121940_(BlockPos from, BlockPos to) {
        List<BlockPos> positions = new ArrayList<>();
        for (int x = Math.min(from.m_123341_, to.m_123341_); x <= Math.max(from.m_123341_, to.m_123341_); x++)
            for (int y = Math.min(from.m_123342_, to.m_123342_); y <= Math.max(from.m_123342_, to.m_123342_); y++)
                for (int z = Math.min(from.m_123343_, to.m_123343_); z <= Math.max(from.m_123343_, to.m_123343_); z++)
                    positions.add(new BlockPos(x, y, z));
        return positions;
    }
}
