/*
 * Declares the mod's common settings as a Forge config spec, grouped into sections for debugging,
 * feature toggles, error messages, horror events, the Stalker and a cinematic mode. A static block
 * walks one builder through each section, defining every key with its default value and, for
 * numbers, an allowed range. The returned value handles are kept in public static fields for other
 * code to read. `SPEC` is built only after all keys exist, and `register()` hands it to Forge as a
 * COMMON config.
 */
package com.example.examplemod;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

public class Config {
    /**
     * This is declared before the static block so its initializer runs first; static initializers
     * run in textual order, and the block needs a ready builder.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * This is final and is assigned exactly once, at the end of the static block after every key
     * has been defined.
     */
    public static final ForgeConfigSpec SPEC;

    // Debug Settings
    public static ForgeConfigSpec.BooleanValue DEBUG_MODE;

    // Feature Toggles
    public static ForgeConfigSpec.BooleanValue ENABLE_AMBIENT_SOUNDS;
    public static ForgeConfigSpec.BooleanValue ENABLE_HORROR_STRUCTURES;
    public static ForgeConfigSpec.BooleanValue ENABLE_LIGHT_FLICKER;
    public static ForgeConfigSpec.BooleanValue ENABLE_TIME_MANIPULATION;
    public static ForgeConfigSpec.BooleanValue ENABLE_CORRUPTED_MUSIC;

    // Error Message Settings
    public static ForgeConfigSpec.DoubleValue ERROR_CHANCE;
    /**
     * Both delays are in ticks and accept 0 up to `Integer.MAX_VALUE`. Each is checked only
     * against its own range, so nothing here stops the minimum from exceeding the maximum.
     */
    public static ForgeConfigSpec.IntValue MIN_ERROR_DELAY;
    public static ForgeConfigSpec.IntValue MAX_ERROR_DELAY;

    // Horror Event Settings
    public static ForgeConfigSpec.DoubleValue AMBIENT_SOUND_CHANCE;
    public static ForgeConfigSpec.DoubleValue STRUCTURE_SPAWN_CHANCE;
    public static ForgeConfigSpec.DoubleValue LIGHT_FLICKER_CHANCE;

    // Stalker Settings
    public static ForgeConfigSpec.DoubleValue STALKER_BASE_ATTACK_CHANCE;
    /**
     * The base and maximum chances are range-checked separately to 0.0–1.0. The defaults of 0.3
     * and 0.7 are ordered, but a config file may reverse them.
     */
    public static ForgeConfigSpec.DoubleValue STALKER_MAX_ATTACK_CHANCE;
    public static ForgeConfigSpec.IntValue STALKER_MIN_ATTACK_TIME;
    public static ForgeConfigSpec.IntValue STALKER_MAX_ATTACK_TIME;
    public static ForgeConfigSpec.DoubleValue STALKER_MOVEMENT_SPEED;
    public static ForgeConfigSpec.DoubleValue STALKER_ATTACK_SPEED;
    public static ForgeConfigSpec.DoubleValue STALKER_ATTACK_DAMAGE;
    /**
     * The default of 48000 ticks is 2400 seconds at 20 ticks per second, which is 40 minutes.
     */
    public static ForgeConfigSpec.IntValue TIME_UNTIL_FULL_AGGRESSION;

    // Stalker Cinematic Mode
    public static ForgeConfigSpec.BooleanValue DISABLE_STALKER_ATTACKS;
    /**
     * All three cinematic flags default to false, so the Stalker behaves normally unless a file
     * turns them on.
     */
    public static ForgeConfigSpec.BooleanValue DISABLE_STALKER_MOVEMENT;
    public static ForgeConfigSpec.BooleanValue DISABLE_STALKER_SOUNDS;

    static {
        // Debug Settings
        BUILDER.push("Debug Settings");
        // `push` opens a named section, so this key is stored as `debugMode` inside "Debug
        // Settings" rather than at the top level.
        DEBUG_MODE = BUILDER
            .comment("Enable debug mode for additional logging and testing features")
            .define("debugMode", false);
        // Each `push` needs a matching `pop`. Without it, the next section would be nested inside
        // this one and its keys would move in the file.
        BUILDER.pop();

        // Feature Toggles
        BUILDER.push("Feature Toggles");
        ENABLE_AMBIENT_SOUNDS = BUILDER
            .comment("Enable ambient sound effects")
            .define("enableAmbientSounds", true);
        
        ENABLE_HORROR_STRUCTURES = BUILDER
            .comment("Enable horror structure spawning")
            .define("enableHorrorStructures", true);
        
        ENABLE_LIGHT_FLICKER = BUILDER
            .comment("Enable light flicker effects")
            .define("enableLightFlicker", true);
        
        ENABLE_TIME_MANIPULATION = BUILDER
            .comment("Enable time manipulation effects")
            .define("enableTimeManipulation", true);
        
        ENABLE_CORRUPTED_MUSIC = BUILDER
            .comment("Enable corrupted music effects")
            .define("enableCorruptedMusic", true);
        BUILDER.pop();

        // Error Message Settings
        BUILDER.push("Error Message Settings");
        // If this is read once per tick, as its comment says, the default 0.0002 averages one
        // message every 5000 ticks. That is about 250 seconds.
        ERROR_CHANCE = BUILDER
            .comment("Chance of error message appearing per tick")
            .defineInRange("errorChance", 0.0002, 0.0, 1.0);
        
        MIN_ERROR_DELAY = BUILDER
            .comment("Minimum ticks between error messages")
            .defineInRange("minErrorDelay", 6000, 0, Integer.MAX_VALUE);
        
        MAX_ERROR_DELAY = BUILDER
            .comment("Maximum ticks between error messages")
            .defineInRange("maxErrorDelay", 12000, 0, Integer.MAX_VALUE);
        BUILDER.pop();

        // Horror Event Settings
        BUILDER.push("Horror Event Settings");
        AMBIENT_SOUND_CHANCE = BUILDER
            .comment("Chance of ambient sound playing per tick")
            .defineInRange("ambientSoundChance", 0.0007, 0.0, 1.0);
        
        STRUCTURE_SPAWN_CHANCE = BUILDER
            .comment("Chance of horror structure spawning per tick")
            .defineInRange("structureSpawnChance", 0.0005, 0.0, 1.0);
        
        LIGHT_FLICKER_CHANCE = BUILDER
            .comment("Chance of light flickering per tick")
            .defineInRange("lightFlickerChance", 0.0003, 0.0, 1.0);
        BUILDER.pop();

        // Stalker Settings
        BUILDER.push("Stalker Settings");
        STALKER_BASE_ATTACK_CHANCE = BUILDER
            .comment("Base chance for the Stalker to attack when spotted")
            .defineInRange("baseAttackChance", 0.3, 0.0, 1.0);
            
        STALKER_MAX_ATTACK_CHANCE = BUILDER
            .comment("Maximum chance for the Stalker to attack when spotted")
            .defineInRange("maxAttackChance", 0.7, 0.0, 1.0);
            
        // Both attack durations are limited to 20–1200 ticks, which is 1 second to 1 minute. The
        // defaults of 300 and 400 ticks give 15 to 20 seconds.
        STALKER_MIN_ATTACK_TIME = BUILDER
            .comment("Minimum duration of a Stalker attack in ticks (20 ticks = 1 second)")
            .defineInRange("minAttackTime", 300, 20, 1200);
            
        STALKER_MAX_ATTACK_TIME = BUILDER
            .comment("Maximum duration of a Stalker attack in ticks (20 ticks = 1 second)")
            .defineInRange("maxAttackTime", 400, 20, 1200);
            
        STALKER_MOVEMENT_SPEED = BUILDER
            .comment("Base movement speed of the Stalker")
            .defineInRange("movementSpeed", 0.7, 0.1, 2.0);
            
        STALKER_ATTACK_SPEED = BUILDER
            .comment("Movement speed of the Stalker during attacks")
            .defineInRange("attackSpeed", 0.9, 0.1, 2.0);
            
        STALKER_ATTACK_DAMAGE = BUILDER
            .comment("Base attack damage of the Stalker")
            .defineInRange("attackDamage", 3.0, 1.0, 20.0);
            
        TIME_UNTIL_FULL_AGGRESSION = BUILDER
            .comment("Time in ticks until Stalker reaches maximum aggression")
            .defineInRange("timeUntilFullAggression", 48000, 1200, 72000); // 1 minute to 1 hour
        BUILDER.pop();

        // Stalker Cinematic Mode
        BUILDER.push("Cinematic Mode");
        DISABLE_STALKER_ATTACKS = BUILDER
            .comment("Prevent the Stalker from attacking (for cinematics)")
            .define("disableStalkerAttacks", false);
            
        DISABLE_STALKER_MOVEMENT = BUILDER
            .comment("Prevent the Stalker from moving (for cinematics)")
            .define("disableStalkerMovement", false);
            
        DISABLE_STALKER_SOUNDS = BUILDER
            .comment("Prevent the Stalker from making sounds (for cinematics)")
            .define("disableStalkerSounds", false);
        BUILDER.pop();

        // The spec holds only the keys defined before this call. Any value added to the builder
        // afterwards would not be part of `SPEC`.
        SPEC = BUILDER.build();
    }

    /**
     * This registers the spec as a COMMON config, so a single file serves both sides. The handles
     * above give loaded values through `get()` only after Forge has read that file.
     */
    public static void register() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC);
    }
}
