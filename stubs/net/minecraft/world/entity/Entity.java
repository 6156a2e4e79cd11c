// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    protected static final EntityDataAccessor<Byte> f_19805_ = new EntityDataAccessor<>(0);
    public int f_19797_;
    protected final RandomSource f_19796_ = new RandomSource();
    protected final SynchedEntityData f_19804_ = new SynchedEntityData(this);
    final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private Vec3 position = new Vec3(0, 0, 0);
    private Vec3 lookAngle = new Vec3(0, 0, 1);
    private RemovalReason removalReason;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public double m_20188_() {
        return m_20186_() + m_20192_();
    }

    public Vec3 m_20182_() {
        return position;
    }

    public Vec3 m_146892_() {
        return position.m_82520_(0, m_20192_(), 0);
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274446_(position);
    }

    public float m_20192_() {
        return type.height * 0.85F;
    }

    public Vec3 m_20154_() {
        return lookAngle;
    }

    // Turns the entity to look at a point
    public void lookAt(Vec3 point) {
        lookAngle = point.m_82546_(m_146892_()).m_82541_();
    }

    public float m_20270_(Entity other) {
        return (float) position.m_82554_(other.position);
    }

    public void m_146884_(Vec3 position) {
        this.position = position;
    }

    // Nothing moves by momentum here
    public void m_20334_(double x, double y, double z) {
    }

    public void m_142687_(RemovalReason reason) {
        removalReason = reason;
    }

    public boolean m_213877_() {
        return removalReason != null;
    }

    public boolean m_6084_() {
        return !m_213877_();
    }

    public MinecraftServer m_20194_() {
        return level instanceof ServerLevel serverLevel ? serverLevel.server : null;
    }

    public Component m_5446_() {
        return Component.m_237113_(type.toString());
    }

    public void m_213846_(Component message) {
    }

    /**
     * Only counts ticks; Minecraft's base tick also handles fire, water and portals.
     */
    public void m_8119_() {
        f_19797_++;
    }

    /**
     * Plays nothing, unlike Minecraft, which plays the block's step sound.
     */
    protected void m_7355_(BlockPos pos, BlockState state) {
    }

    /**
     * With no custom names here this is always false; Minecraft reads both from the entity's
     * synced data.
     */
    public boolean m_6052_() {
        return m_20151_() && m_8077_();
    }

    public boolean m_8077_() {
        return false;
    }

    public boolean m_20151_() {
        return false;
    }

    // Nothing is invisible here
    public boolean m_20145_() {
        return false;
    }

    public boolean m_20177_(Player player) {
        return m_20145_();
    }

    /**
     * Ignores the flag; Minecraft stores it in the shared flags byte.
     */
    public void m_6842_(boolean invisible) {
    }

    public void m_6210_() {
    }

    public void m_6457_(ServerPlayer player) {
    }

    public void m_6452_(ServerPlayer player) {
    }

    protected void m_8097_() {
        f_19804_.m_135381_(f_19805_, (byte) 0);
    }

    public void m_7350_(EntityDataAccessor<?> key) {
    }

    public enum RemovalReason {
        KILLED, DISCARDED
    }
}
