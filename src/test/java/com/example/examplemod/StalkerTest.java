/*
 * Tests the stalker in a small ticked world: a stone floor at night with one player at the origin
 * looking straight up, so no stalker is watched until a test turns the player toward one. Setup
 * fixes the config so attacks, movement and sounds are on, attack chances are certain, every
 * attack lasts 20 ticks, and no stalker spawns naturally unless a test raises the spawn chance.
 * Tests then place stalkers along the x axis with stalkerAt, tick the level, and read the results
 * from the player's chat, the level's recorded sounds, the blocks and the stalker's state.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;

// A world of its own for each test, ticked as the server does
class StalkerTest {

    private ServerLevel level;
    private ServerPlayer player;

    @BeforeEach
    void nightOnAStoneFloorWithOnePlayerLookingUp() throws Exception {
        ModLoader.load(ExperimentMod.class);
        // Debug on makes the spawner and the stalker report to the player's chat, which several
        // tests read.
        Config.DEBUG_MODE.set(true);
        Config.DISABLE_STALKER_ATTACKS.set(false);
        Config.DISABLE_STALKER_MOVEMENT.set(false);
        Config.DISABLE_STALKER_SOUNDS.set(false);
        Config.STALKER_BASE_ATTACK_CHANCE.set(1.0);
        Config.STALKER_MAX_ATTACK_CHANCE.set(1.0);
        // Equal minimum and maximum pin every attack to exactly 20 ticks, which the charge test
        // counts on.
        Config.STALKER_MIN_ATTACK_TIME.set(20);
        Config.STALKER_MAX_ATTACK_TIME.set(20);
        // The spawn chance is set through a static setter, so it outlives a test. Resetting it to
        // 0 here keeps natural spawns out of tests that place their own stalker.
        NaturalStalkerSpawner.setBaseSpawnChance(0.0F);

        level = new ServerLevel(new MinecraftServer());
        // An 81 by 81 stone floor, wide enough for a spawn 20 to 25 blocks out.
        fill(Blocks.f_50069_, new BlockPos(-40, 63, -40), new BlockPos(40, 63, 40));
        // Day time 14000 is night; 1000 is used below for day.
        level.setDayTime(14000);
        player = new ServerPlayer(level, "Steve");
        player.m_146884_(new Vec3(0.5, 64, 0.5));
        // Looking straight up, the player watches no stalker until a test turns the player toward
        // one.
        player.lookAt(new Vec3(0.5, 100, 0.5));
        level.m_7967_(player);
    }

    @Test
    void atNightOneStalkerSpawns20To25BlocksAwayInTheDarkAndTheAdvancementIsGranted() {
        NaturalStalkerSpawner.setBaseSpawnChance(1.0F);
        tick(1);
        StalkerEntity stalker = StalkerEntity.getActiveStalker(player);
        assertNotNull(stalker);
        // m_123331_ gives a squared distance, hence the square root.
        double distance = Math.sqrt(stalker.m_20183_().m_123331_(player.m_20183_()));
        assertTrue(distance >= 20 && distance <= 25, "" + distance);
        assertTrue(level.m_46803_(stalker.m_20183_()) <= 7);
        // The advancement must be fully granted, with every criterion met.
        assertTrue(player.m_8960_().m_135996_(level.server.m_129889_()
                .m_136041_(new ResourceLocation("lurkingdepths", "stalker_lurking"))).m_8193_());
        assertTrue(player.chat.containsAll(List.of("Searching for spawn position...", "A stalker has spawned...")));

        // One stalker per player, and the watch: its state every 2 s for 10 s
        tick(4800);
        assertSame(stalker, StalkerEntity.getActiveStalker(player));
        List<String> watch = player.chat.stream().filter(message -> message.startsWith("Stalker: ")).toList();
        // Forty ticks apart over 200 ticks gives five reports, and the rest of the 4800 ticks add
        // none.
        assertEquals(5, watch.size());
        // The distance is printed with one decimal place.
        assertTrue(watch.get(0).matches("Stalker: Lurking at \\d+\\.\\d blocks"), watch.get(0));
    }

    @Test
    void byDayNoneSpawnsOnTheSurfaceButOneDoesUndergroundAndDebugOffTellsNothing() {
        // With debug off, the final assert expects no chat at all.
        Config.DEBUG_MODE.set(false);
        NaturalStalkerSpawner.setBaseSpawnChance(1.0F);
        level.setDayTime(1000);
        tick(1);
        assertNull(StalkerEntity.getActiveStalker(player));

        // Stone layers at y 29 and y 33 enclose a space at y 30 to 32, and the player is moved
        // into it under a roof.
        fill(Blocks.f_50069_, new BlockPos(-30, 29, -30), new BlockPos(30, 29, 30));
        fill(Blocks.f_50069_, new BlockPos(-30, 33, -30), new BlockPos(30, 33, 30));
        player.m_146884_(new Vec3(0.5, 30, 0.5));
        tick(4800);
        assertNotNull(StalkerEntity.getActiveStalker(player));
        assertTrue(player.chat.isEmpty());
    }

    @Test
    void respawnAndLogOutRemoveThePlayersStalkerAndResetItsTracking() {
        NaturalStalkerSpawner.setBaseSpawnChance(1.0F);
        tick(1);
        StalkerEntity stalker = StalkerEntity.getActiveStalker(player);
        // Posting the event on the bus removes the stalker at once, before any tick.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        assertTrue(stalker.m_213877_());
        tick(1);
        assertNull(StalkerEntity.getActiveStalker(player));

        StalkerEntity.spawnNewStalker(player);
        stalker = StalkerEntity.getActiveStalker(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        assertTrue(stalker.m_213877_());
        tick(1);
        assertNotNull(StalkerEntity.getActiveStalker(player));
    }

    @Test
    void unwatchedItWalksCloserBreaksTheDirtInItsWayAndLeavesWhenNoPlayerIsNear() {
        // A dirt wall two high and five wide at x 5 stands between the stalker at x 10.5 and the
        // player at x 0.5.
        fill(Blocks.f_50493_, new BlockPos(5, 64, -2), new BlockPos(5, 65, 2));
        StalkerEntity stalker = stalkerAt(10.5);
        tick(60);
        // Unwatched, the stalker must be past the wall within 60 ticks.
        assertTrue(stalker.m_20185_() < 5, "" + stalker.m_20185_());
        assertTrue(level.m_8055_(new BlockPos(5, 64, 0)).m_60795_() && level.m_8055_(new BlockPos(5, 65, 0)).m_60795_());
        // The break sound is recorded at the centre of the upper dirt block.
        assertTrue(level.sounds.contains("minecraft:block.dirt.break at 5.5 65.5 0.5"));

        // With the player 200 blocks away, the stalker is removed on the very next tick.
        player.m_146884_(new Vec3(200.5, 64, 0.5));
        tick(1);
        assertTrue(stalker.m_213877_());

        // Without a target for over 100 ticks
        player.m_146884_(new Vec3(100.5, 64, 0.5));
        // With the player 100 blocks off, the stalker survives 100 ticks and is removed on tick
        // 101.
        stalker = stalkerAt(0.5);
        tick(100);
        assertFalse(stalker.m_213877_());
        tick(1);
        assertTrue(stalker.m_213877_());
    }

    @Test
    void lookedAtItChargesLurksAgainAfterItsAttackTimeThenKillsWithTheBroadcast() {
        // Aggression builds over 1200 ticks, so the multiplier checked below is a fraction of game
        // time over 1200.
        Config.TIME_UNTIL_FULL_AGGRESSION.set(1200);
        StalkerEntity stalker = stalkerAt(12.5);
        // Looking at its eye position makes the stalker watched; with chance 1.0 it attacks on the
        // first tick.
        player.lookAt(stalker.m_146892_());
        tick(1);
        assertEquals("Attacking", stalker.getCurrentState());
        // The attack time is 20 ticks: the stalker is still attacking after 20 ticks in total and
        // lurking after 21, and from 12 blocks away it has not hit the player.
        tick(19);
        assertEquals("Attacking", stalker.getCurrentState());
        tick(1);
        assertTrue(stalker.isLurking());
        assertEquals(20.0F, player.m_21223_());

        // Looked at again, it must kill within 40 ticks; the loop stops as soon as the player
        // dies.
        player.lookAt(stalker.m_20182_());
        for (int i = 0; i < 40 && player.m_6084_(); i++) tick(1);
        assertFalse(player.m_6084_());
        // The broadcast is matched as is, including its § formatting codes around the name and
        // text.
        assertTrue(player.chat.contains("§4Steve §kwas taken by the Stalker§r"));
        // The multiplier equals game time minus one over 1200; at game time 61 that is 60 / 1200 =
        // 0.05.
        assertEquals((level.m_46467_() - 1) / 1200.0F, stalker.getAggressionMultiplier(player), 1.0E-4);
        // No living player is left near it
        tick(1);
        assertTrue(stalker.m_213877_());

        // With no chance, a watched stalker stands still and never attacks
        Config.STALKER_BASE_ATTACK_CHANCE.set(0.0);
        Config.STALKER_MAX_ATTACK_CHANCE.set(0.0);
        player = new ServerPlayer(level, "Alex");
        player.m_146884_(new Vec3(0.5, 64, 0.5));
        level.m_7967_(player);
        // With both chances at 0, the watched stalker at x 20.5 keeps lurking and does not move in
        // 100 ticks.
        stalker = stalkerAt(20.5);
        player.lookAt(stalker.m_146892_());
        tick(100);
        assertTrue(stalker.isLurking());
        assertEquals(20.5, stalker.m_20185_());
    }

    @Test
    void eachCinematicSwitchStopsWhatItNames() {
        // This is the block the next test sees swapped at tick 100; with sounds off it must stay
        // as placed.
        place(Blocks.f_50081_, new BlockPos(2, 64, 2));
        Config.DISABLE_STALKER_SOUNDS.set(true);
        StalkerEntity stalker = stalkerAt(5.5);
        // 120 ticks runs past the 100-tick swap seen in the next test.
        tick(120);
        // Called directly, the abrupt sound must also stay silent.
        stalker.tryPlayAbruptSound();
        assertTrue(level.sounds.isEmpty());
        assertTrue(level.m_8055_(new BlockPos(2, 64, 2)).m_60713_(Blocks.f_50081_));
        // Silent, it still stalks
        assertTrue(stalker.m_20185_() < 5.5, "" + stalker.m_20185_());

        Config.DISABLE_STALKER_SOUNDS.set(false);
        Config.DISABLE_STALKER_MOVEMENT.set(true);
        // The first stalker is discarded so that only the new one at x 20.5 is near the player.
        stalker.m_142687_(Entity.RemovalReason.DISCARDED);
        stalker = stalkerAt(20.5);
        tick(20);
        assertEquals(20.5, stalker.m_20185_());

        Config.DISABLE_STALKER_MOVEMENT.set(false);
        Config.DISABLE_STALKER_ATTACKS.set(true);
        player.lookAt(stalker.m_146892_());
        // With attacks off, 100 ticks of being watched leave the player's health at 20.
        tick(100);
        assertEquals(20.0F, player.m_21223_());
    }

    @Test
    void thePropEffectsComeDueOnTheirCooldownsAndWorkWhenCalled() {
        place(Blocks.f_50081_, new BlockPos(2, 64, 2));
        StalkerEntity stalker = stalkerAt(5.5);
        // At night the first tick plays the cave ambience sound.
        tick(1);
        assertTrue(level.sounds.get(0).startsWith("minecraft:ambient.cave at "));
        // The swap lands exactly on tick 100: the block is unchanged after 99 ticks and swapped
        // after 100, with its sound at the block centre.
        tick(98);
        assertTrue(level.m_8055_(new BlockPos(2, 64, 2)).m_60713_(Blocks.f_50081_));
        tick(1);
        assertTrue(level.m_8055_(new BlockPos(2, 64, 2)).m_60713_(Blocks.f_50139_));
        assertTrue(level.sounds.contains("minecraft:f_12404_ at 2.5 64.5 2.5"));

        stalker.tryPlayAbruptSound();
        // The abrupt sound is recorded at the player's block centre, not at the stalker's x 5.5.
        assertTrue(level.sounds.contains("lurkingdepths:horror_sound2 at 0.5 64.5 0.5"));

        // By day the night sound is not played when due
        level.setDayTime(1000);
        level.sounds.clear();
        stalkerAt(5.5);
        tick(1);
        assertTrue(level.sounds.stream().noneMatch(sound -> sound.startsWith("minecraft:ambient.cave")));
    }

    @Test
    void eachSpawnAttemptWaitsItsOwnRandomIntervalNotTheFirstOfManyDraws() {
        NaturalStalkerSpawner.setBaseSpawnChance(1.0F);
        tick(1);
        long longest = 0;
        for (int i = 0; i < 5; i++) {
            // m_46467_ is read before and after each wait, and setDayTime puts each attempt back
            // at night.
            long spawned = level.m_46467_();
            level.setDayTime(14000);
            StalkerEntity.getActiveStalker(player).m_142687_(Entity.RemovalReason.DISCARDED);
            // Ticks one at a time until a new stalker is active.
            do tick(1); while (StalkerEntity.getActiveStalker(player) == null);
            longest = Math.max(longest, level.m_46467_() - spawned);
        }
        // At least one of the five waits must exceed 1500 ticks.
        assertTrue(longest > 1500, "" + longest);
    }

    @Test
    void thePublicSettersKeepTheirRanges() {
        // Intervals below 200 are raised to 200, and chances above 1 are lowered to 1.
        NaturalStalkerSpawner.setSpawnInterval(10);
        assertEquals(200, NaturalStalkerSpawner.getSpawnInterval());
        NaturalStalkerSpawner.setBaseSpawnChance(2.0F);
        assertEquals(1.0F, NaturalStalkerSpawner.getBaseSpawnChance());

        StalkerEntity stalker = stalkerAt(5.5);
        // Negative aggression is stored as 0, and the unknown state number 7 falls back to
        // Lurking.
        stalker.setAggressionLevel(-1.0F);
        assertEquals(0.0F, stalker.getAggressionLevel());
        stalker.forceState(7);
        assertEquals("Lurking", stalker.getCurrentState());

        // With Config debug off, setDebugMode still switches what getDebugMode returns, both ways.
        Config.DEBUG_MODE.set(false);
        StalkerEntity.setDebugMode(true);
        assertTrue(StalkerEntity.getDebugMode());
        StalkerEntity.setDebugMode(false);
        assertFalse(StalkerEntity.getDebugMode());
    }

    /**
     * Places a stalker at (x, 64, 0.5), in line with the player along x, so it stands x - 0.5
     * blocks away.
     */
    private StalkerEntity stalkerAt(double x) {
        StalkerEntity stalker = ExperimentMod.STALKER_ENTITY.get().create(level);
        stalker.m_146884_(new Vec3(x, 64, 0.5));
        level.m_7967_(stalker);
        return stalker;
    }

    private void place(Block block, BlockPos pos) {
        level.m_7731_(pos, block.m_49966_(), 3);
    }

    private void fill(Block block, BlockPos from, BlockPos to) {
        // Both corners are included, as the two-high wall at y 64 and 65 needs.
        BlockPos.m_121940_(from, to).forEach(pos -> place(block, pos));
    }

    private void tick(int ticks) {
        // Each tick is one level.tick call.
        for (int i = 0; i < ticks; i++) level.tick();
    }
}
