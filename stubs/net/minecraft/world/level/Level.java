// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

// Blocks in a map (absent = air), time, players, entities and the sounds played
public class Level {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Player> players = new ArrayList<>();
    protected final List<Entity> entities = new ArrayList<>();
    public final List<String> sounds = new ArrayList<>();
    protected long gameTime;
    protected long dayTime;

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    /**
     * The drop flag is ignored, so a broken block never gives items or effects, unlike Minecraft.
     */
    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        return !m_8055_(pos).m_60795_() && m_7471_(pos, false);
    }

    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    public boolean m_46462_() {
        long time = dayTime % 24000;
        return time >= 13000 && time < 23000;
    }

    /**
     * Only blocks marked solid, higher in the same column, hide the sky; Minecraft goes by a
     * heightmap of blocks that stop light.
     */
    public boolean m_45527_(BlockPos pos) {
        return blocks.entrySet().stream().noneMatch(e -> e.getValue().m_280296_()
                && e.getKey().m_123341_() == pos.m_123341_() && e.getKey().m_123343_() == pos.m_123343_()
                && e.getKey().m_123342_() > pos.m_123342_());
    }

    // Sky light where the sky is seen, or a block's light less its distance
    public int m_46803_(BlockPos pos) {
        int light = m_45527_(pos) ? (m_46462_() ? 4 : 15) : 0;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos from = e.getKey();
            int distance = Math.abs(from.m_123341_() - pos.m_123341_()) + Math.abs(from.m_123342_() - pos.m_123342_())
                    + Math.abs(from.m_123343_() - pos.m_123343_());
            light = Math.max(light, e.getValue().m_60734_().light - distance);
        }
        return light;
    }

    public HitResult m_45547_(ClipContext context) {
        Vec3 path = context.to().m_82546_(context.from());
        double length = Math.sqrt(path.m_82526_(path));
        for (double d = 0; d <= length; d += 0.05) {
            Vec3 point = context.from().m_82549_(path.m_82541_().m_82542_(d, d, d));
            if (m_8055_(BlockPos.m_274446_(point)).m_280296_()) return new HitResult(HitResult.Type.BLOCK);
        }
        return new HitResult(HitResult.Type.MISS);
    }

    /**
     * A negative distance finds no player here, where Minecraft treats it as no limit.
     */
    public Player m_45930_(Entity entity, double maxDistance) {
        return players.stream().filter(p -> p != entity && p.m_6084_() && p.m_20270_(entity) <= maxDistance)
                .min(Comparator.comparingDouble(p -> p.m_20270_(entity))).orElse(null);
    }

    public List<Player> m_6907_() {
        return players;
    }

    public boolean m_7967_(Entity entity) {
        if (entity instanceof Player player) players.add(player);
        else entities.add(entity);
        return true;
    }

    public boolean m_5776_() {
        return false;
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(player, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /**
     * Only records a line of text; no sound reaches any player, as it would in Minecraft.
     */
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(String.format("%s at %.1f %.1f %.1f", sound.location(), x, y, z));
    }

    // There are no fluids here
    public boolean m_46855_(AABB box) {
        return false;
    }

    public boolean m_45772_(AABB box) {
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274446_(new Vec3(box.minX(), box.minY(), box.minZ())),
                BlockPos.m_274446_(new Vec3(box.maxX(), box.maxY(), box.maxZ())))) {
            if (m_8055_(pos).m_280296_()) return false;
        }
        return true;
    }

    public int m_141937_() {
        return -64;
    }

    public int m_151558_() {
        return 320;
    }
}
