package com.example.examplemod;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Per-player state lives in static maps keyed by UUID. Login and respawn reset it, and logout
 * clears it.
 */
@Mod.EventBusSubscriber(modid = "lurkingdepths")
public class NaturalStalkerSpawner {
    private static final Random RANDOM = new Random();
    private static final Map<UUID, Long> lastSpawnAttempts = new HashMap<>();
    private static final Map<UUID, Integer> verificationCounters = new HashMap<>();
    private static final Map<UUID, Long> spawnIntervals = new HashMap<>();
    private static long SPAWN_ATTEMPT_INTERVAL = 2400; // 2 minutes
    private static float BASE_SPAWN_CHANCE = 0.15f;   // 15%
    private static final long MIN_SPAWN_INTERVAL = 1200;  // 1 minute minimum
    private static final long MAX_SPAWN_INTERVAL = 4800;  // 4 minutes maximum

    // Method to set the spawn interval
    public static void setSpawnInterval(long interval) {
        SPAWN_ATTEMPT_INTERVAL = Math.max(200, Math.min(24000, interval)); // Clamp between 10 seconds and 20 minutes
    }

    // Method to set the base spawn chance
    public static void setBaseSpawnChance(float chance) {
        BASE_SPAWN_CHANCE = Math.max(0f, Math.min(1f, chance)); // Clamp between 0% and 100%
    }

    // Methods to get current values
    public static long getSpawnInterval() {
        return SPAWN_ATTEMPT_INTERVAL;
    }

    public static float getBaseSpawnChance() {
        return BASE_SPAWN_CHANCE;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires in both START and END phases. Filtering on END and ServerPlayer
        // makes this run once per tick, server-side only.
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
            UUID playerId = player.m_20148_();
            long currentTime = player.m_9236_().m_46467_();

            // First check if we should attempt spawn
            if (!shouldAttemptSpawn(playerId, currentTime)) {
                return;
            }

            // Record this spawn attempt
            lastSpawnAttempts.put(playerId, currentTime);
            spawnIntervals.remove(playerId);

            // Check if there's already a stalker for this player
            if (StalkerEntity.getActiveStalker(player) != null) {
                return;
            }

            // Now check if the player is in a valid spawn location
            if (!isValidSpawnCondition(player)) {
                return;
            }

            // Calculate spawn chance based on various factors
            float spawnChance = calculateSpawnChance(player);

            // Random chance check
            if (RANDOM.nextFloat() < spawnChance) {
                StalkerEntity.spawnNewStalker(player);
                // Set verification counter for 10 seconds of checks
                verificationCounters.put(playerId, 200);

                // Debug message
                if (StalkerEntity.getDebugMode()) {
                    player.m_213846_(Component.m_237113_("A stalker has spawned..."));
                }
            }
        }
    }

    @SubscribeEvent
    public static void onVerificationTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
            UUID playerId = player.m_20148_();

            // Check if we're in verification period
            if (!verificationCounters.containsKey(playerId)) {
                return;
            }

            // A counter that reaches 0 is removed on the following tick, not when it hits 0.
            int counter = verificationCounters.get(playerId);
            if (counter <= 0) {
                verificationCounters.remove(playerId);
                return;
            }

            // Decrement counter
            counter--;
            verificationCounters.put(playerId, counter);

            // Every two seconds during verification, announce stalker state
            if (StalkerEntity.getDebugMode() && counter % 40 == 0) {
                StalkerEntity stalker = StalkerEntity.getActiveStalker(player);
                if (stalker != null) {
                    String state = stalker.getCurrentState();
                    double distance = stalker.m_20270_(player);
                    player.m_213846_(Component.m_237113_(
                            String.format("Stalker: %s at %.1f blocks", state, distance)));
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Remove any existing stalker on respawn
            StalkerEntity stalker = StalkerEntity.getActiveStalker(player);
            if (stalker != null) {
                stalker.m_142687_(Entity.RemovalReason.DISCARDED);
            }

            // Reset spawn and verification tracking
            lastSpawnAttempts.remove(player.m_20148_());
            verificationCounters.remove(player.m_20148_());

            // Give player a bit of time before first spawn check
            lastSpawnAttempts.put(player.m_20148_(), player.m_9236_().m_46467_());
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Remove stalker on logout
            StalkerEntity stalker = StalkerEntity.getActiveStalker(player);
            if (stalker != null) {
                stalker.m_142687_(Entity.RemovalReason.DISCARDED);
            }

            // Clean up data
            lastSpawnAttempts.remove(player.m_20148_());
            spawnIntervals.remove(player.m_20148_());
            verificationCounters.remove(player.m_20148_());
        }
    }

    private static boolean shouldAttemptSpawn(UUID playerId, long currentTime) {
        Long lastAttempt = lastSpawnAttempts.get(playerId);

        // First spawn check
        if (lastAttempt == null) {
            // With no record, the first tick after login attempts a spawn immediately.
            return true;
        }

        // Add some randomness to spawn intervals, drawn once per attempt
        long randomInterval = spawnIntervals.computeIfAbsent(playerId, id -> MIN_SPAWN_INTERVAL + RANDOM.nextLong(MAX_SPAWN_INTERVAL - MIN_SPAWN_INTERVAL));

        return currentTime - lastAttempt >= randomInterval;
    }

    private static boolean isValidSpawnCondition(Player player) {
        Level level = player.m_9236_();

        // Check if player is underground or it is night
        boolean isUnderground = player.m_20186_() < 60 && !level.m_45527_(player.m_20183_());
        boolean isNightTime = level.m_46462_();

        // Either condition alone allows a spawn.
        return isUnderground || isNightTime;
    }

    private static float calculateSpawnChance(Player player) {
        float chance = BASE_SPAWN_CHANCE;

        // Lower Y level = higher chance
        if (player.m_20186_() < 60) {
            chance *= 1.5f;
        }

        // Darker areas = higher chance
        Level level = player.m_9236_();
        // lightLevel is a float, so the division keeps fractions. At 0 the chance doubles, and at
        // 4 it is multiplied by 1.5.
        float lightLevel = level.m_46803_(player.m_20183_());
        if (lightLevel < 8) {
            chance *= (1.0f + ((8 - lightLevel) / 8));
        }

        // Night time bonus
        if (level.m_46462_()) {
            chance *= 1.3f;
        }

        // With every bonus, the default base gives 0.15 × 1.5 × 2 × 1.3 = 0.585. Results above 1
        // simply mean the random check always passes.
        return chance;
    }
}
