/*
 * Defines a hostile mob that walks toward a player while unobserved and switches into a timed
 * charge when a player looks straight at it. It also breaks listed blocks in its line to the
 * player and runs timed ambient effects near players. Each server tick goes through m_8119_, which
 * clears the f_19805_ data byte, runs the cooldown-driven effects, removes the entity when it has
 * no target or no nearby player, then dispatches on currentState to tickLurking or tickAttacking.
 * StalkAndAttackGoal shares currentState, targetBreakPos and breakCooldown with those methods.
 * spawnNewStalker places one stalker per player at a dark spot 20 to 25 blocks away and records it
 * in a per-thread map keyed by player UUID, which the removal override prunes.
 */
package com.example.examplemod;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The behaviour is a two-value state machine in currentState, 0 for lurking and 1 for attacking;
 * forceState also accepts 2 and 3, which the default branch of m_8119_ turns back into lurking on
 * the next tick.
 */
public class StalkerEntity extends Monster {
    private final Map<UUID, Integer> playerFloatingBlocks = new HashMap<>();
    /**
     * Game time at which each player was first recorded, seeded by spawnNewStalker or lazily by
     * getAggressionMultiplier; its age drives how likely a charge becomes. Cleared when the entity
     * is removed.
     */
    private final Map<UUID, Long> playerFirstSeenTime = new HashMap<>();
    /**
     * At most one stalker per player UUID. Because the map is a ThreadLocal, registration in
     * spawnNewStalker and lookups in getActiveStalker see the same entries only when they run on
     * the same thread.
     */
    private static final ThreadLocal<Map<UUID, StalkerEntity>> activeStalkers = ThreadLocal.withInitial(HashMap::new);
    /**
     * Per-thread switch that getDebugMode ORs with Config.DEBUG_MODE, so setDebugMode affects only
     * the calling thread.
     */
    private static final ThreadLocal<Boolean> debugMode = ThreadLocal.withInitial(() -> false);
    /**
     * Shared generator for spawn placement, break-sound pitches and ambient effects; the charge
     * rolls in tickLurking use the entity's own f_19796_ instead.
     */
    private static final Random RANDOM = new Random();

    // Timing and state
    private int currentState = 0;
    /**
     * Game time of the last forceState call or of construction; getTimeInState measures from here.
     */
    private long stateStartTime;
    private int soundDelay = 0;
    
    /**
     * Returned by getCurrentStalkRange and used as the search radius when StalkAndAttackGoal looks
     * for a player.
     */
    private static final int STALK_RANGE = 30;
    /**
     * tickAttacking deals damage on every tick the target is at or within this many blocks.
     */
    private static final int ATTACK_RANGE = 2;
    private static final float ATTACK_SOUND_VOLUME = 0.15F;
    private static final float AMBIENT_SOUND_VOLUME = 0.1F;
    private static final int DISAPPEAR_DELAY_TICKS = 10;
    /**
     * findSuitableSpawnPos draws a radius in [20, 25) and then re-checks the distance of the
     * chosen block, since truncating to block coordinates can push a candidate outside this ring.
     */
    private static final double MIN_SPAWN_DISTANCE = 20.0;
    private static final double MAX_SPAWN_DISTANCE = 25.0;
    private static final int MIN_ATTACK_TIME = 300;
    private static final int MAX_ATTACK_TIME = 400;

    /**
     * Length of the current charge in ticks; each charge started from tickLurking overwrites this
     * start value with a configured range.
     */
    private int attackTimeLimit = MIN_ATTACK_TIME;
    /**
     * Ticks since the charge began or since the last hit, because tickAttacking resets it on every
     * hit.
     */
    private int attackTimer = 0;

    // Block breaking and cooldowns
    private static final int BREAK_COOLDOWN = 20;
    /**
     * While positive, breakBlockInPath only counts it down and findBlockToBreak won't pick a
     * block.
     */
    private int breakCooldown = 0;
    /**
     * Block picked by findBlockToBreak and consumed by the next breakBlockInPath call that isn't
     * on cooldown; null means nothing is pending.
     */
    private BlockPos targetBreakPos = null;

    private int fakeAnimalSoundCooldown = 0;

    private int floatingBlockCooldown = 200;
    /**
     * Starting at 0 means the first proximity pass already reaches -1 and checks the time of day.
     */
    private int nightSoundCooldown = 0;
    
    // Sound effects
    private static final float LOW_HEALTH_THRESHOLD = 0.4F;
    private static final int NIGHT_START = 13000;
    private static final int NIGHT_END = 23000;
    private static final float BABY_LAUGH_VOLUME = 0.03F;
    
    // Floating block management
    private static final Block[] FLOATING_BLOCKS = {
        Blocks.f_50493_,
        Blocks.f_50069_,
        Blocks.f_50705_,
        Blocks.f_50652_
    };
    private static final int MAX_FLOATING_BLOCKS = 5; // Max floating blocks per player at once
    private int activeFloatingBlocks = 0;
    /**
     * Counted down once per proximity pass, so the first torch swap happens on the 100th pass and
     * later ones every TORCH_REPLACE_BASE_COOLDOWN passes.
     */
    private int torchReplaceCooldown = 100; // Initial delay
    /**
     * The first roll comes on the 160th pass and later ones every 3600; at an 8% success rate the
     * expected gap between abrupt sounds is about 3600 / 0.08 = 45000 ticks.
     */
    private int abruptSoundCooldown = 160; // Initial delay
    /**
     * Used both as the player search radius around the entity and as the horizontal half-size of
     * the torch scan, which with ±3 vertically covers 21 × 7 × 21 = 3087 positions.
     */
    private static final int TORCH_REPLACE_RANGE = 10;
    private static final float ABRUPT_SOUND_CHANCE = 0.08f; // 8% chance when cooldown is up
    
    // Prop effect cooldowns
    private static final int FLOAT_BLOCK_BASE_COOLDOWN = 3600; // 3 minutes in ticks
    private static final int NIGHT_SOUND_BASE_COOLDOWN = 2400; // 2 minutes in ticks
    private static final int TORCH_REPLACE_BASE_COOLDOWN = 4800; // 4 minutes in ticks
    private static final int ABRUPT_SOUND_BASE_COOLDOWN = 3600; // 3 minutes in ticks
    
    // Minimum delay between any two prop effects (in ticks)
    private static final int MIN_EVENT_DELAY = 1200; // 1 minute minimum
    private static final int MAX_EVENT_DELAY = 3600; // 3 minutes maximum
    
    // Separated sound timers for different event types
    private static final int SOUND_BASE_COOLDOWN = 2400;
    
    // Sound delays
    private static final int MIN_SOUND_DELAY = 1200;
    private static final int MAX_SOUND_DELAY = 4800;
    
    // Behavior states
    private static final int STATE_LURKING = 0;
    /**
     * Any other value reaching m_8119_ stops navigation and resets to STATE_LURKING.
     */
    private static final int STATE_ATTACKING = 1;
    
    // Range settings
    private static final int BASE_STALK_RANGE = 15;
    private static final int MAX_STALK_RANGE = 45;
    
    // Ambient sound settings
    private static final float BASE_AMBIENT_VOLUME = 0.02F;
    private static final float MAX_AMBIENT_VOLUME = 0.15F;
    private float currentAmbientVolume = BASE_AMBIENT_VOLUME;
    
    // Random sound settings
    private static final float BASE_SOUND_CHANCE = 0.0005F;
    private static final float MAX_SOUND_CHANCE = 0.008F;
    private static final float BASE_SOUND_VOLUME = 0.02F;
    private static final float MAX_SOUND_VOLUME = 0.15F;
    
    private Vec3 moveTargetPos = null;
    
    // Aggression settings
    private float aggressionLevel = 0.0F;
    private static final float BASE_ATTACK_CHANCE = 0.20F;
    private static final float MAX_ATTACK_CHANCE = 0.60F;
    private static final long TIME_UNTIL_FULL_AGGRESSION = 48000; // 2 minecraft days
    
    public float getAggressionLevel() {
        return aggressionLevel;
    }
    
    public void setAggressionLevel(float level) {
        this.aggressionLevel = Mth.m_14036_(level, 0.0f, 1.0f);
    }
    
    /**
     * Protected, so other code builds instances through create or spawnNewStalker; spawnNewStalker
     * repeats the state setup and the m_21530_ call after it has positioned the entity.
     */
    protected StalkerEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.stateStartTime = level.m_46467_();
        this.currentState = STATE_LURKING;
        this.f_21364_ = 50;
        
        this.m_21530_();
    }
    
    @Override
    public boolean m_8023_() {
        return true;
    }
    
    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false; // Disable vanilla despawn mechanics
    }
    
    @Override
    protected boolean m_8028_() {
        return false;
    }
    
    @Override
    public Component m_5446_() {
        return Component.m_237119_();
    }
    
    @Override
    public boolean m_6052_() {
        return false;
    }
    
    @Override
    public boolean m_8077_() {
        return false;
    }
    
    @Override
    public boolean m_20151_() {
        return false;
    }
    
    /**
     * Factory with the (type, level) shape of the constructor, usable where a method reference is
     * needed.
     */
    public static StalkerEntity create(EntityType<? extends Monster> entityType, Level level) {
        return new StalkerEntity(entityType, level);
    }
    
    /**
     * FloatGoal is registered at 1 and StalkAndAttackGoal at 2 on f_21345_, and player targeting
     * at 1 on f_21346_; in the goal selector lower numbers run first.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new StalkAndAttackGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }
    
    /**
     * The damage value is read from Config each time this builder is created, so a changed setting
     * only reaches attribute sets built afterwards.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 100.0D)
            .m_22268_(Attributes.f_22279_, 0.45D)
            .m_22268_(Attributes.f_22281_, Config.STALKER_ATTACK_DAMAGE.get()) // Attack damage from config
            .m_22268_(Attributes.f_22277_, 64.0D);
    }
    
    /**
     * Runs only while lurking. It keeps a living player as target, breaks listed blocks in the
     * line to it and turns toward it, but never issues movement itself; tickLurking does the
     * walking.
     */
    private class StalkAndAttackGoal extends Goal {
        private final StalkerEntity stalker;
        /**
         * Last player this goal picked; it survives between calls and is replaced in m_8037_ once
         * it is null or no longer passes m_6084_.
         */
        private Player target;
        
        public StalkAndAttackGoal(StalkerEntity stalker) {
            this.stalker = stalker;
        }
        
        /**
         * Returns true only while lurking with both movement and attacks enabled. It prefers the
         * entity's current target when that is a living player, otherwise it adopts the player
         * m_45930_ returns within the stalk range, or returns false when there is none.
         */
        @Override
        public boolean m_8036_() { // canStart
            if (Config.DISABLE_STALKER_MOVEMENT.get() || Config.DISABLE_STALKER_ATTACKS.get()) {
                return false;
            }
            
            if (stalker.currentState != STATE_LURKING) {
                return false;
            }
            
            // First check if we already have a target from the vanilla AI system
            LivingEntity entityTarget = stalker.m_5448_();
            // A target that isn't a Player, or one that fails m_6084_, falls through to the range
            // search below.
            if (entityTarget instanceof Player player) {
                if (player.m_6084_()) {
                    target = player;
                    return true;
                }
            }
            
            // Then check for nearby players within the stalk range
            double range = stalker.getCurrentStalkRange(target);
            // getCurrentStalkRange ignores its argument, so passing target, which may still be
            // null here, gives the same 30-block radius.
            Player nearestPlayer = stalker.m_9236_().m_45930_(stalker, range);
            
            if (nearestPlayer != null && nearestPlayer.m_6084_()) {
                target = nearestPlayer;
                stalker.m_6710_(target); // Set as target to make AI systems aware
                return true;
            }
            
            return false;
        }
        
        /**
         * Re-checks the config switches and the state on every call, since they can change after
         * the goal has started.
         */
        @Override
        public void m_8037_() { // tick
            if (Config.DISABLE_STALKER_MOVEMENT.get() || Config.DISABLE_STALKER_ATTACKS.get()) {
                return;
            }
            
            if (stalker.currentState != STATE_LURKING) {
                return;
            }
            
            // Re-acquires in the same order as m_8036_: first the entity's own target, then a
            // player within the stalk range.
            if (target == null || !target.m_6084_()) {
                // Try to get a new target
                LivingEntity entityTarget = stalker.m_5448_();
                if (entityTarget instanceof Player player && player.m_6084_()) {
                    target = player;
                } else {
                    target = stalker.m_9236_().m_45930_(stalker, stalker.getCurrentStalkRange(null));
                    if (target != null) {
                        stalker.m_6710_(target);
                    }
                }
                
                // With nobody to follow, navigation is stopped through m_26573_ and the
                // block-breaking step is skipped for this tick.
                if (target == null) {
                    stalker.m_21573_().m_26573_();
                    return;
                }
            }
            
            // Break blocks standing between the stalker and its target
            stalker.findBlockToBreak(target);
            // findBlockToBreak only picks a block when no break is pending and the cooldown is
            // zero, and breakBlockInPath then acts at once, so a block found this tick is broken
            // in the same tick and the next pick waits 20 ticks.
            stalker.breakBlockInPath();
            
            // Look at the target
            stalker.m_21563_().m_24950_(
                target.m_20185_(),
                target.m_20188_(),
                target.m_20189_(),
                5.0F,
                5.0F
            );
        }
    }
    
    /**
     * Values outside 0 to 3 are ignored. A valid call restarts stateStartTime even when the state
     * is unchanged.
     */
    public void forceState(int state) {
        if (state >= STATE_LURKING && state <= 3) {
            currentState = state;
            stateStartTime = m_9236_().m_46467_();
        }
    }
    
    /**
     * States 2 and 3, which forceState accepts, report "Unknown".
     */
    public String getCurrentState() {
        return switch (currentState) {
            case STATE_LURKING -> "Lurking";
            case STATE_ATTACKING -> "Attacking";
            default -> "Unknown";
        };
    }
    
    public boolean isLurking() {
        return currentState == STATE_LURKING;
    }
    
    /**
     * Example: a state entered at game time 1000 and read at 1250 gives 250.
     */
    public long getTimeInState() {
        return m_9236_().m_46467_() - stateStartTime;
    }
    
    /**
     * Only runs the cleanup when m_5776_ is false. It drops the target, stops navigation, forgets
     * per-player data and unregisters this instance before super takes over.
     */
    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        if (!this.m_9236_().m_5776_()) {
            this.m_6710_(null);
            this.m_21573_().m_26573_();
            playerFloatingBlocks.clear();
            playerFirstSeenTime.clear();
            
            // Remove from active stalkers
            Map<UUID, StalkerEntity> stalkers = getActiveStalkers();
            // Entries are removed by identity, not by key, so a map slot that already holds a
            // newer stalker for the same player stays intact.
            stalkers.values().removeIf(stalker -> stalker == this);
            
            // Clear all momentum
            this.m_20334_(0, 0, 0);
            
            // Report the cleanup in debug mode
            if (getDebugMode()) {
                this.m_9236_().m_6907_().forEach(p -> p.m_213846_(Component.m_237113_("Stalker removed and cleanup performed")));
            }
        }
        
        super.m_142687_(reason);
    }
    
    // Raycast from the player's eyes to the given point
    private static boolean hasLineOfSight(Player player, Vec3 target) {
        // VISUAL block shapes and no fluids are used, and true comes back only when the ray hits
        // nothing on its way to the given point.
        Vec3 eyePos = player.m_146892_();
        return player.m_9236_().m_45547_(new ClipContext(eyePos, target, 
                ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, player)).m_6662_() == HitResult.Type.MISS;
    }
    
    /**
     * True when either the thread's flag or the config option is on.
     */
    public static boolean getDebugMode() {
        return debugMode.get() || Config.DEBUG_MODE.get();
    }
    
    public static void setDebugMode(boolean enabled) {
        debugMode.set(enabled);
    }
    
    private static Map<UUID, StalkerEntity> getActiveStalkers() {
        return activeStalkers.get();
    }
    
    /**
     * Returns null when the calling thread has no stalker registered for this player's UUID.
     */
    public static StalkerEntity getActiveStalker(ServerPlayer player) {
        return getActiveStalkers().get(player.m_20148_());
    }
    
    /**
     * Awards every remaining criterion, so the advancement completes in one call. Nothing happens
     * for a player that isn't a ServerPlayer, a null server or an unknown id, and an advancement
     * that is already done is skipped.
     */
    private static void grantAdvancement(Player player, String advancementId) {
        if (player instanceof ServerPlayer serverPlayer) {
            MinecraftServer server = serverPlayer.m_20194_();
            if (server != null) {
                Advancement advancement = server.m_129889_().m_136041_(
                    new ResourceLocation("lurkingdepths", advancementId));
                if (advancement != null) {
                    AdvancementProgress progress = serverPlayer.m_8960_().m_135996_(advancement);
                    if (!progress.m_8193_()) {
                        for (String criterion : progress.m_8219_()) {
                            serverPlayer.m_8960_().m_135988_(advancement, criterion);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Any live stalker already registered for this player is removed before a new spot is searched
     * for. If the search fails, the old one is gone and nothing new is registered.
     */
    public static void spawnNewStalker(ServerPlayer player) {
        StalkerEntity existing = getActiveStalkers().get(player.m_20148_());
        if (existing != null && !existing.m_213877_()) {
            // The removal override also deletes the old map entry, so the put below never competes
            // with it.
            existing.m_142687_(RemovalReason.DISCARDED);
        }
        
        StalkerEntity stalker = new StalkerEntity(ExperimentMod.STALKER_ENTITY.get(), player.m_9236_());
        Vec3 spawnPos = findSuitableSpawnPos(player);
        
        if (spawnPos != null) {
            stalker.m_146884_(spawnPos);
            
            // Initialize state
            stalker.currentState = STATE_LURKING;
            stalker.stateStartTime = player.m_9236_().m_46467_();
            // Seeds the first-seen time at spawn, so the charge chance starts its ramp from this
            // moment.
            stalker.playerFirstSeenTime.put(player.m_20148_(), player.m_9236_().m_46467_());
            
            stalker.m_21530_();
            
            // Add to world and register
            player.m_9236_().m_7967_(stalker);
            // Registered only after m_7967_, so getActiveStalker never returns a stalker that was
            // never added to the level.
            getActiveStalkers().put(player.m_20148_(), stalker);
            // Runs on every successful spawn; grantAdvancement skips an advancement the player
            // already has.
            grantAdvancement(player, "stalker_lurking");
            
            if (getDebugMode()) {
                player.m_213846_(Component.m_237113_(String.format(
                    "Stalker spawned at (%.1f, %.1f, %.1f), %.1f blocks away",
                    spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_,
                    spawnPos.m_82554_(player.m_20182_()))));
            }
        }
    }
    
    /**
     * Tries 50 random points on the 20–25 block ring, scanning 11 heights from 5 below to 5 above
     * the player's feet at each, and returns the first block centre that passes; after all 550
     * candidates fail it returns null.
     */
    private static Vec3 findSuitableSpawnPos(ServerPlayer player) {
        Level level = player.m_9236_();
        Vec3 playerPos = player.m_20182_();
        int attempts = 50;
        
        if (getDebugMode()) {
            player.m_213846_(Component.m_237113_("Searching for spawn position..."));
        }
        
        // The post-decrement runs the body exactly 50 times.
        while (attempts-- > 0) {
            // Pick a random direction and distance
            double angle = Math.toRadians(RANDOM.nextDouble() * 360);
            double distance = MIN_SPAWN_DISTANCE + RANDOM.nextDouble() * (MAX_SPAWN_DISTANCE - MIN_SPAWN_DISTANCE);
            
            // The (int) cast below truncates toward zero, so x = -3.7 becomes -3 while 3.7 becomes
            // 3, moving negative coordinates up to a block toward the origin.
            double x = playerPos.f_82479_ + Math.cos(angle) * distance;
            double z = playerPos.f_82481_ + Math.sin(angle) * distance;
            
            // Search both up and down
            for (int yOffset = -5; yOffset <= 5; yOffset++) {
                // A candidate needs an empty or f_50125_ block at the feet, an empty block above
                // it, the block under pos passing m_280296_ or being f_50127_, no m_46855_ hit for
                // a 1 × 2 × 1 box, and a light level of at most 7.
                BlockPos pos = new BlockPos((int)x, (int)playerPos.f_82480_ + yOffset, (int)z);
                
                // Spawn inside a snow layer, otherwise one block above
                BlockPos spawnPos = pos;
                // A f_50125_ block at pos becomes the feet position itself; anything else puts the
                // feet one block higher.
                if (level.m_8055_(pos).m_60713_(Blocks.f_50125_)) {
                    spawnPos = pos;
                } else {
                    spawnPos = pos.m_7494_();
                }
                
                // Check spawn position
                if ((level.m_8055_(spawnPos).m_60795_() || level.m_8055_(spawnPos).m_60713_(Blocks.f_50125_)) &&
                    level.m_8055_(spawnPos.m_7494_()).m_60795_() && // Air at head
                    (level.m_8055_(pos.m_7495_()).m_280296_() ||
                     level.m_8055_(pos.m_7495_()).m_60713_(Blocks.f_50127_)) &&
                    !level.m_46855_(new AABB(spawnPos.m_123341_(), spawnPos.m_123342_(), spawnPos.m_123343_(),
                                            spawnPos.m_123341_() + 1, spawnPos.m_123342_() + 2, spawnPos.m_123343_() + 1)) &&
                    // Light level check - only dark spots
                    level.m_46803_(spawnPos) <= 7) {
                    
                    // Distance is measured between block positions. Example: a block offset (20,
                    // 0, 3) from the player's block gives √409 ≈ 20.2 and passes, while (19, 0, 3)
                    // gives √370 ≈ 19.2 and is rejected.
                    double spawnDistance = Math.sqrt(spawnPos.m_123331_(player.m_20183_()));
                    if (spawnDistance >= MIN_SPAWN_DISTANCE && spawnDistance <= MAX_SPAWN_DISTANCE) {
                        if (getDebugMode()) {
                            player.m_213846_(Component.m_237113_(String.format(
                                "Found valid position at (%d, %d, %d)",
                                spawnPos.m_123341_(), spawnPos.m_123342_(), spawnPos.m_123343_())));
                        }
                        
                        // Remove the snow layer if that's what we're spawning in
                        if (level.m_8055_(spawnPos).m_60713_(Blocks.f_50125_)) {
                            // Clears the f_50125_ block before returning so the entity doesn't
                            // start inside it.
                            level.m_7471_(spawnPos, false);
                        }
                        
                        // Center the spawn on the block
                        return new Vec3(
                            spawnPos.m_123341_() + 0.5,
                            spawnPos.m_123342_(),
                            spawnPos.m_123343_() + 0.5
                        );
                    }
                }
            }
        }

        
        if (getDebugMode()) {
            player.m_213846_(Component.m_237113_("Failed to find valid spawn position"));
        }
        return null;
    }
    
    private static boolean isValidSpawnPosition(Level level, BlockPos pos, Player player) {
        // Check if position is within world bounds
        if (pos.m_123342_() < level.m_141937_() || pos.m_123342_() > level.m_151558_()) return false;
        
        // Check if we have a solid block to stand on
        if (!level.m_8055_(pos.m_7495_()).m_280296_()) return false;
        
        // Check if position is clear for entity
        if (!level.m_8055_(pos).m_60795_() || 
            !level.m_8055_(pos.m_7494_()).m_60795_()) return false;
            
        // Check if position is obstructed
        AABB box = new AABB(pos.m_123341_() + 0.1, pos.m_123342_(), pos.m_123343_() + 0.1,
                          pos.m_123341_() + 0.9, pos.m_123342_() + 1.9, pos.m_123343_() + 0.9);
        if (!level.m_45772_(box)) return false;
        if (level.m_46855_(box)) return false;
        
        // Check distance from player
        double distance = Math.sqrt(pos.m_123331_(player.m_20183_()));
        if (distance < MIN_SPAWN_DISTANCE || distance > MAX_SPAWN_DISTANCE) return false;
        
        // Require the line of sight to the player to be blocked
        Vec3 spawnPos = new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
        Vec3 playerEyes = player.m_146892_();
        
        ClipContext context = new ClipContext(
            spawnPos,
            playerEyes,
            ClipContext.Block.COLLIDER,
            ClipContext.Fluid.NONE,
            null
        );
        
        return level.m_45547_(context).m_6662_() != HitResult.Type.MISS;
    }
    
    private static boolean hasDirectLineOfSight(Level level, Vec3 from, Vec3 to) {
        ClipContext context = new ClipContext(
            from,
            to,
            ClipContext.Block.COLLIDER,
            ClipContext.Fluid.NONE,
            null
        );
        return level.m_45547_(context).m_6662_() == HitResult.Type.MISS;
    }
    
    /**
     * Compared by reference against a fixed list of Blocks constants; a block missing here is
     * never picked by findBlockToBreak.
     */
    private boolean canBreakBlock(Block block) {
        return block == Blocks.f_50493_ || 
               block == Blocks.f_50440_ || 
               block == Blocks.f_50154_ ||
               block == Blocks.f_50484_ ||
               block == Blocks.f_50485_ ||
               block == Blocks.f_50486_ ||
               block == Blocks.f_50487_ ||
               block == Blocks.f_50488_ ||
               block == Blocks.f_50671_ ||
               block == Blocks.f_50672_ ||
               block == Blocks.f_50058_ ||
               block == Blocks.f_50185_ ||
               block == Blocks.f_152498_ ||
               block == Blocks.f_50147_ ||
               block == Blocks.f_50148_ ||
               block == Blocks.f_50202_ ||
               block == Blocks.f_50203_ ||
               block == Blocks.f_50204_ ||
               block == Blocks.f_50205_ ||
               block == Blocks.f_50206_ ||
               block == Blocks.f_50207_ ||
               block == Blocks.f_50208_ ||
               block == Blocks.f_50209_ ||
               block == Blocks.f_50210_ ||
               block == Blocks.f_50211_ ||
               block == Blocks.f_50212_ ||
               block == Blocks.f_50213_ ||
               block == Blocks.f_50214_ ||
               block == Blocks.f_50215_ ||
               block == Blocks.f_50303_ ||
               block == Blocks.f_50304_ ||
               block == Blocks.f_50305_ ||
               block == Blocks.f_50306_ ||
               block == Blocks.f_50307_ ||
               block == Blocks.f_50361_ ||
               block == Blocks.f_50362_ ||
               block == Blocks.f_50363_ ||
               block == Blocks.f_50364_ ||
               block == Blocks.f_50365_ ||
               block == Blocks.f_50366_ ||
               block == Blocks.f_50367_ ||
               block == Blocks.f_50368_ ||
               block == Blocks.f_50369_ ||
               block == Blocks.f_50370_ ||
               block == Blocks.f_50371_ ||
               block == Blocks.f_152481_ ||
               block == Blocks.f_50546_ ||
               block == Blocks.f_152549_ ||
               block == Blocks.f_49994_ ||
               block == Blocks.f_49992_ ||
               block == Blocks.f_49993_ ||
               block == Blocks.f_50571_ ||
               block == Blocks.f_50130_ ||
               block == Blocks.f_50125_ ||
               block == Blocks.f_50127_ ||
               block == Blocks.f_152499_;
    }
    
    /**
     * Both tests are needed: the position must be non-empty per m_60795_ and hold a listed block.
     */
    private boolean isBlockInWay(BlockPos pos) {
        BlockState state = this.m_9236_().m_8055_(pos);
        return !state.m_60795_() && canBreakBlock(state.m_60734_());
    }
    
    /**
     * At most one break per call. While the cooldown is positive it only counts down; otherwise a
     * pending targetBreakPos is destroyed with two sounds, cleared, and the cooldown reset to 20,
     * even if that block had already become empty.
     */
    private void breakBlockInPath() {
        if (breakCooldown > 0) {
            breakCooldown--;
            return;
        }
        
        if (targetBreakPos != null) {
            // The state is read before destruction so its sound type is still known after the
            // block is gone.
            BlockState state = this.m_9236_().m_8055_(targetBreakPos);
            if (!state.m_60795_()) {
                this.m_9236_().m_46961_(targetBreakPos, true);
                
                // Play appropriate break sound based on block type
                this.m_9236_().m_5594_(
                    null,
                    targetBreakPos,
                    state.m_60827_().m_56775_(),
                    SoundSource.HOSTILE,
                    0.8F,
                    0.8F + RANDOM.nextFloat() * 0.4F
                );
                
                // Add hit sound
                this.m_9236_().m_5594_(
                    null,
                    targetBreakPos,
                    SoundEvents.f_12442_,
                    SoundSource.HOSTILE,
                    0.2F,
                    0.8F + RANDOM.nextFloat() * 0.4F
                );
            }
            targetBreakPos = null;
            breakCooldown = BREAK_COOLDOWN;
        }
    }
    
    /**
     * Samples points 1, 2 and 3 blocks along the unit vector from the entity's eyes toward the
     * target's feet and picks the first listed block found. Example: with the target due east,
     * samples land at eye x + 1, + 2 and + 3 with y and z unchanged.
     */
    private void findBlockToBreak(Player target) {
        if (target == null || breakCooldown > 0 || targetBreakPos != null) {
            return;
        }
        
        // Look for blocks along the line towards the target
        Vec3 eyePos = this.m_146892_();
        Vec3 targetPos = target.m_20182_();
        Vec3 path = targetPos.m_82546_(eyePos).m_82541_();
        
        // Only check for blocks very close in path
        for (int i = 1; i < 4; i++) {
            BlockPos checkPos = BlockPos.m_274446_(eyePos.m_82549_(path.m_82542_(i, i, i)));
            if (isBlockInWay(checkPos)) {
                targetBreakPos = checkPos;
                break;
            }
        }
    }
    
    private boolean shouldInitiateAttack(Player target) {
        if (Config.DISABLE_STALKER_ATTACKS.get()) {
            return false; // Disable initiating attack chance if attacks are disabled
        }
        
        if (target == null) return false;
        
        float baseChance = Mth.m_14179_(getAggressionLevel(), BASE_ATTACK_CHANCE, MAX_ATTACK_CHANCE);
        
        // Increase chance if player health is low
        float healthModifier = 1.0F + (1.0F - (target.m_21223_() / target.m_21233_())) * 0.5F;
        float finalChance = baseChance * healthModifier;
        
        return f_19796_.m_188501_() < finalChance;
    }
    
    /**
     * Returns true when any player in m_6907_, not only the target, faces this entity within the
     * cone and has a clear ray to its eye height. Both vectors are unit length, so the dot product
     * is the cosine of the angle between them, and 0.966 is about cos 15°.
     */
    private boolean isBeingWatched() {
        // Returns false when m_5776_ is true, so only the server decides whether a charge starts.
        if (m_9236_().m_5776_()) return false;
        
        for (Player player : m_9236_().m_6907_()) {
            // Get player's look vector
            Vec3 playerLook = player.m_20154_();
            
            // Get vector from player to entity
            Vec3 toEntity = this.m_20182_().m_82546_(player.m_146892_());
            toEntity = toEntity.m_82541_();
            
            // Check if the angle between vectors is small enough to be looking
            double dot = playerLook.m_82526_(toEntity);
            
            if (dot > 0.966) { // Very narrow cone of vision (~15 degrees)
                // Raycast from player eyes to the entity's eye height to check for obstacles
                if (hasLineOfSight(player, this.m_20182_().m_82520_(0, this.m_20192_(), 0))) {
                    return true;
                }
            }
        }
        return false;
    }
    
    @Override
    public void m_8119_() {
        super.m_8119_();

        // Clear the shared entity flags on the server
        if (!m_9236_().m_5776_()) {
            // Writes 0 into the f_19805_ byte on every server tick after super has run,
            // overwriting whatever bits super set this tick.
            this.f_19804_.m_135381_(Entity.f_19805_, (byte) 0);
        }

        // Skip the proximity effects if sounds are disabled
        if (!m_9236_().m_5776_() && !Config.DISABLE_STALKER_SOUNDS.get()) {
            // tryReplaceTorch is also gated by this check, so disabling sounds stops torch swaps
            // too.
            applyProximityEffects();
        }

        // Find nearby player to target
        if (this.m_5448_() == null) {
            // Only a ServerPlayer is adopted as target here.
            Player nearestPlayer = this.m_9236_().m_45930_(this, 64.0);
            if (nearestPlayer instanceof ServerPlayer) {
                this.m_6710_(nearestPlayer);
            }
        }

        // Remove if no target for too long
        if (this.m_5448_() == null && this.f_19797_ > 100) {
            // f_19797_ counts ticks lived, so a stalker that still has no target after 100 ticks
            // removes itself, and the early return keeps the state logic from running on a removed
            // entity.
            this.m_142687_(RemovalReason.DISCARDED);
            return;
        }

        // Remove if no player is nearby
        Player nearestPlayer = this.m_9236_().m_45930_(this, 128.0);
        if (nearestPlayer == null) {
            this.m_142687_(RemovalReason.DISCARDED);
            return;
        }

        // Reset block breaking outside the lurking state
        if (this.currentState != STATE_LURKING) {
            // Outside lurking this runs every tick, dropping any pending block and pinning the
            // cooldown at 20.
            this.targetBreakPos = null;
            this.breakCooldown = BREAK_COOLDOWN;
        }

        // State machine
        switch (this.currentState) {
            case STATE_LURKING:
                tickLurking();
                break;
            case STATE_ATTACKING:
                tickAttacking();
                break;
            // Reached for states 2 and 3 set through forceState.
            default:
                m_21573_().m_26573_();
                forceState(STATE_LURKING);
                break;
        }
    }
    
    /**
     * On each tick a player is looking, it rolls for a charge; on all other ticks it walks toward
     * the target, at full speed beyond 20 blocks and 0.8× otherwise, and faces it.
     */
    private void tickLurking() {
        if (Config.DISABLE_STALKER_MOVEMENT.get()) {
            return;
        }
        
        // Get or find target
        Player target = null;
        // Prefers the existing target even if it fails m_6084_; only a non-Player or null target
        // triggers a new search.
        if (this.m_5448_() instanceof Player) {
            target = (Player) this.m_5448_();
        } else {
            // Find new target if needed
            Player nearestPlayer = this.m_9236_().m_45930_(this, 64.0);
            if (nearestPlayer == null) return; // No player nearby
            
            this.m_6710_(nearestPlayer); // Set new target
            target = nearestPlayer;
        }
        
        // Computed before the watch check but used only for the speed choice.
        double distanceToTarget = this.m_20270_(target);
        
        // Check if being watched before attack check
        if (isBeingWatched()) {
            // Attack probability scales with aggression
            float aggressionMult = getAggressionMultiplier(target);
            float attackChance = (float)(Config.STALKER_BASE_ATTACK_CHANCE.get() + 
                (Config.STALKER_MAX_ATTACK_CHANCE.get() - Config.STALKER_BASE_ATTACK_CHANCE.get()) * aggressionMult);
            
            // The roll repeats on every watched tick, so a player who keeps looking is very likely
            // to trigger a charge within a few seconds.
            if (f_19796_.m_188501_() < attackChance) {
                this.m_21573_().m_26573_();
                forceState(STATE_ATTACKING);
                // Math.max keeps the bound passed to m_188503_ at least 1 when the configured
                // maximum isn't above the minimum; with 300 and 400 the bound is 100, added on top
                // of 300.
                attackTimeLimit = Config.STALKER_MIN_ATTACK_TIME.get() + 
                    f_19796_.m_188503_(Math.max(1, Config.STALKER_MAX_ATTACK_TIME.get() - Config.STALKER_MIN_ATTACK_TIME.get()));
                attackTimer = 0;
            }
            // moveDirectlyTowards isn't called on watched ticks, whether or not the charge starts.
            return;
        }
        
        // Always move when not being watched, even if far away
        if (distanceToTarget > 20.0) {
            // Full speed when far away
            moveDirectlyTowards(target, 1.0);
        } else {
            // Normal lurking movement
            moveDirectlyTowards(target, 0.8);
        }
        
        // Always look at target
        this.m_21563_().m_24950_(
            target.m_20185_(),
            target.m_20188_(),
            target.m_20189_(),
            30.0F,
            30.0F
        );
    }
    
    /**
     * Passes the movement-speed attribute times speedMult to m_7910_, which is 0.45 × 0.8 = 0.36
     * with the value from createAttributes, and asks m_21573_ for a path to the target's feet at
     * factor 1.0 on every call.
     */
    private void moveDirectlyTowards(Player target, double speedMult) {
        // Get base movement speed from attributes
        double speed = this.m_21133_(Attributes.f_22279_);
        this.m_7910_((float)(speed * speedMult));
        
        this.m_21573_().m_26519_(
            target.m_20185_(),
            target.m_20186_(),
            target.m_20189_(),
            1.0
        );
    }
    
    
    /**
     * Charges at 1.2× speed, damages the target on each tick it is within ATTACK_RANGE, and
     * returns to lurking when the target fails m_6084_ or attackTimer reaches attackTimeLimit. If
     * either config switch is off it returns at once, leaving the state at attacking.
     */
    private void tickAttacking() {
        if (Config.DISABLE_STALKER_ATTACKS.get() || Config.DISABLE_STALKER_MOVEMENT.get()) {
            return;
        }
        
        // A missing or non-Player target ends the charge immediately.
        Player target = (this.m_5448_() instanceof Player) ? (Player) this.m_5448_() : null;
        if (target == null || !target.m_6084_()) {
            forceState(STATE_LURKING);
            return;
        }
        
        double distanceToTarget = this.m_20270_(target);
        
        findBlockToBreak(target);
        breakBlockInPath();
        moveDirectlyTowards(target, 1.2);
        
        // Attack when close enough
        if (distanceToTarget <= ATTACK_RANGE && !this.m_213877_() && this.m_6084_()) {
            // The amount comes from the attack-damage attribute, set from Config in
            // createAttributes; the boolean result feeds the broadcast check below.
            boolean killed = target.m_6469_(target.m_269291_().m_269104_(this, this), (float)this.m_21133_(Attributes.f_22281_));
            
            // If the player was killed, broadcast an obfuscated death message
            if (killed && !target.m_6084_() && target instanceof ServerPlayer) {
                // Sent through m_5661_ to every player in this level, only when the hit reported
                // success, the target now fails m_6084_, and it is a ServerPlayer.
                String message = "§4" + target.m_5446_().getString() + " §kwas taken by the Stalker§r";
                this.m_9236_().m_6907_().forEach(p -> p.m_5661_(
                    Component.m_237113_(message), false
                ));
            }
            
            // Every hit restarts the count, so the charge lasts as long as hits keep landing.
            // Example: with a limit of 300, a hit at tick 250 sets the timer to 0, the increment
            // below makes it 1, and 299 more ticks follow.
            this.attackTimer = 0; // Reset timer after attacking
        }
        
        // Timer for returning to lurking after charge
        attackTimer++;
        // The timer check runs after the hit check, so a hit on the final tick still resets it and
        // the charge continues.
        if (attackTimer >= attackTimeLimit) {
            m_21573_().m_26573_();
            forceState(STATE_LURKING);
            return;
        }
        
        // Always look at target
        this.m_21563_().m_24950_(
            target.m_20185_(),
            target.m_20188_(),
            target.m_20189_(),
            60.0F,
            60.0F
        );
    }
    
    /**
     * Protected so a subclass can vary the range per target; here the argument is ignored.
     */
    protected int getCurrentStalkRange(Player target) {
        // Fixed range
        return STALK_RANGE;
    }
    
    /**
     * Three independent countdowns, each decremented once per call from m_8119_, so they count
     * server ticks.
     */
    protected void applyProximityEffects() {
        // Night sound, only between NIGHT_START and NIGHT_END
        if (--nightSoundCooldown <= 0) {
            // Reduces the day time to the current day. Example: 37500 % 24000 = 13500, which falls
            // in the night window [13000, 23000).
            long dayTime = this.m_9236_().m_46468_() % 24000;
            if (dayTime >= NIGHT_START && dayTime < NIGHT_END) {
                tryPlayNightSound();
            }
            // Reset whether or not it was night, so a check at day time 12900 misses and the next
            // one comes 2400 ticks later, at 15300.
            nightSoundCooldown = NIGHT_SOUND_BASE_COOLDOWN;
        }
        
        if (--torchReplaceCooldown <= 0) {
            tryReplaceTorch();
            torchReplaceCooldown = TORCH_REPLACE_BASE_COOLDOWN;
        }
        
        if (--abruptSoundCooldown <= 0) {
            // On a failed roll the full 3600-tick wait starts again.
            if (RANDOM.nextFloat() < ABRUPT_SOUND_CHANCE) {
                tryPlayAbruptSound();
            }
            abruptSoundCooldown = ABRUPT_SOUND_BASE_COOLDOWN;
        }
    }
    
    /**
     * Fraction of the configured TIME_UNTIL_FULL_AGGRESSION that has passed since the player was
     * first recorded, capped at 1. Example: first seen at 10000, now 34000, setting 48000 gives
     * 24000 / 48000 = 0.5.
     */
    protected float getAggressionMultiplier(Player target) {
        if (target == null) return 0.0f;
        
        UUID playerId = target.m_20148_();
        // A player not yet recorded is stored with the current time, so the first call for that
        // player returns 0.
        long firstSeen = playerFirstSeenTime.computeIfAbsent(playerId, k -> target.m_9236_().m_46467_());
        long playerTime = target.m_9236_().m_46467_() - firstSeen;
        
        return Math.min(1.0f, (float) playerTime / Config.TIME_UNTIL_FULL_AGGRESSION.get());
    }
    
    protected boolean canPlaceFloatingBlock(BlockPos pos) {
        return this.m_9236_().m_8055_(pos).m_60795_() && 
               this.m_9236_().m_8055_(pos.m_7495_()).m_280296_();
    }
    
    /**
     * The sound is placed up to ±8 blocks horizontally and ±4 vertically from the player m_45930_
     * finds within 32 blocks of the entity, with pitch 0.5 to 0.7.
     */
    public void tryPlayNightSound() {
        Player target = this.m_9236_().m_45930_(this, 32.0);
        if (target == null) return;
        
        // Play an ambient sound at a random spot near the player
        double x = target.m_20185_() + (RANDOM.nextDouble() - 0.5) * 16;
        // Half the horizontal spread, so the sound stays near the player's height.
        double y = target.m_20186_() + (RANDOM.nextDouble() - 0.5) * 8;
        double z = target.m_20189_() + (RANDOM.nextDouble() - 0.5) * 16;
        
        this.m_9236_().m_6263_(
            null,
            x, y, z,
            SoundEvents.f_11689_.m_203334_(),
            SoundSource.AMBIENT,
            0.25F,
            0.5F + RANDOM.nextFloat() * 0.2F
        );
    }
    
    
    /**
     * The player must be within 10 blocks of the entity, and the scan box is centred on that
     * player, not on the entity.
     */
    public void tryReplaceTorch() {
        Player target = this.m_9236_().m_45930_(this, TORCH_REPLACE_RANGE);
        if (target == null) return;
        
        BlockPos playerPos = target.m_20183_();
        boolean replaced = false;
        
        // Search the area around the player
        for (BlockPos pos : BlockPos.m_121940_(
            playerPos.m_7918_(-TORCH_REPLACE_RANGE, -3, -TORCH_REPLACE_RANGE),
            playerPos.m_7918_(TORCH_REPLACE_RANGE, 3, TORCH_REPLACE_RANGE)
        )) {
            // Reads each position of the 3087-block box until the first match, so large scans cost
            // most when no torch is present.
            BlockState state = this.m_9236_().m_8055_(pos);
            // Only the first f_50081_ in the iteration order of m_121940_ is replaced, with the
            // default state of f_50139_ and flag 3; any others stay until later calls.
            if (state.m_60713_(Blocks.f_50081_)) {
                // Replace the torch
                this.m_9236_().m_7731_(pos, Blocks.f_50139_.m_49966_(), 3);
                // Play a sound where the torch was
                this.m_9236_().m_5594_(
                    null,
                    pos,
                    SoundEvents.f_12404_,
                    SoundSource.BLOCKS,
                    0.2F,
                    0.8F + RANDOM.nextFloat() * 0.2F
                );
                replaced = true;
                break;
            }
        }
        
        // The debug message goes to every player in the level, not just the one near the entity.
        if (!replaced && getDebugMode()) {
            this.m_9236_().m_6907_().forEach(p -> p.m_213846_(Component.m_237113_("Failed to replace torch: No suitable torch found")));
        }
    }
    
    /**
     * Footstep sounds follow the same config switch as the other sounds.
     */
    @Override
    protected void m_7355_(BlockPos pos, BlockState blockIn) {
        if (!Config.DISABLE_STALKER_SOUNDS.get()) {
            super.m_7355_(pos, blockIn);
        }
    }
    
    @Override
    public boolean m_20145_() {
        return false;
    }
    
    @Override
    public boolean m_20177_(Player player) {
        return false;
    }
    
    // Ignore all changes to the invisible flag
    @Override
    public void m_6842_(boolean invisible) {
    }
    
    /**
     * Each of these overrides lets super run first and then writes 0 back, so the byte stays at
     * zero after whatever super stored.
     */
    @Override
    public void m_6210_() {
        super.m_6210_();

        this.f_19804_.m_135381_(Entity.f_19805_, (byte) 0);
    }
    
    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);

        this.f_19804_.m_135381_(Entity.f_19805_, (byte) 0);
    }
    
    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.f_19804_.m_135381_(Entity.f_19805_, (byte) 0);
    }
    
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135381_(Entity.f_19805_, (byte) 0);
    }
    
    // Keep the shared flags cleared whenever they are updated
    @Override
    public void m_7350_(EntityDataAccessor<?> pKey) {
        // super runs first; only a change to f_19805_ is answered by writing 0 again.
        super.m_7350_(pKey);
        if (pKey.equals(Entity.f_19805_)) {
            this.f_19804_.m_135381_(Entity.f_19805_, (byte) 0);
        }
    }
    
    // Play an abrupt sound at the nearest player
    public void tryPlayAbruptSound() {
        // Checks the switch itself because the method is public and can be called outside
        // applyProximityEffects.
        if (Config.DISABLE_STALKER_SOUNDS.get()) {
            return;
        }
        
        // The sound plays at full volume and pitch at the block position of the player m_45930_
        // finds within 32 blocks.
        Player target = this.m_9236_().m_45930_(this, 32.0);
        if (target == null) return;
        
        // Play the sound at the player's position
        this.m_9236_().m_5594_(
            null,
            target.m_20183_(),
            ExperimentMod.HORROR_SOUND2.get(),
            SoundSource.HOSTILE,
            1.0F,
            1.0F
        );
        
    }
}
