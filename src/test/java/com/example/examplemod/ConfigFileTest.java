/*
 * Tests the common TOML file the mod writes under run/config. Before each test the mod is loaded,
 * the file is deleted and the configs are loaded again, so every test starts from a freshly
 * written file of defaults. One test checks the six section headers, the count of entries and the
 * exact layout of three of them. The other corrupts entries and checks how each is read back and
 * rewritten.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraftforge.fml.ModLoader;

class ConfigFileTest {

    /**
     * A relative path, so it resolves against the directory the tests run in.
     */
    private static final Path FILE = Path.of("run", "config", "lurkingdepths-common.toml");

    @BeforeEach
    void writeAFreshFile() throws Exception {
        ModLoader.load(ExperimentMod.class);
        // Deleting between loading the mod and loading the configs makes loadConfigs write the
        // file anew rather than read one left by an earlier test.
        Files.deleteIfExists(FILE);
        ModLoader.loadConfigs();
    }

    @Test
    void loadingWritesEverySettingUnderItsSectionWithItsCommentAndDefault() throws Exception {
        String text = Files.readString(FILE);
        for (String section : List.of("Debug Settings", "Feature Toggles", "Error Message Settings",
                "Horror Event Settings", "Stalker Settings", "Cinematic Mode")) {
            assertTrue(text.contains("[\"" + section + "\"]"), section);
        }
        // Counts only entry lines (a tab, then key, space, equals). Comment lines start with #
        // after the tab, and section headers have no tab.
        assertEquals(23, text.lines().filter(line -> line.matches("\\t\\w+ = .*")).count());
        assertTrue(text.contains("[\"Debug Settings\"]\n\t#Enable debug mode for additional logging and testing features\n\tdebugMode = false\n"));
        assertTrue(text.contains("\t#Time in ticks until Stalker reaches maximum aggression\n\ttimeUntilFullAggression = 48000\n"));
        assertTrue(text.contains("\t#Prevent the Stalker from making sounds (for cinematics)\n\tdisableStalkerSounds = false\n"));
    }

    @Test
    void anEntryOutOfRangeNotOfItsTypeOrMissingGoesBackToItsDefault() throws Exception {
        // maxAttackTime 5000 is out of range, debugMode becomes a string and the attackDamage line
        // is dropped, while minAttackTime 250 is a valid value that must survive the reload.
        Files.writeString(FILE, Files.readString(FILE)
                .replace("maxAttackTime = 400", "maxAttackTime = 5000")
                .replace("debugMode = false", "debugMode = \"yes\"")
                .replace("\tattackDamage = 3.0\n", "")
                .replace("minAttackTime = 300", "minAttackTime = 250"));
        ModLoader.loadConfigs();

        assertEquals(400, Config.STALKER_MAX_ATTACK_TIME.get());
        assertFalse(Config.DEBUG_MODE.get());
        assertEquals(3.0, Config.STALKER_ATTACK_DAMAGE.get());
        assertEquals(250, Config.STALKER_MIN_ATTACK_TIME.get());
        String text = Files.readString(FILE);
        // The three repaired entries are also written back to the file with their defaults.
        assertTrue(text.contains("maxAttackTime = 400") && text.contains("debugMode = false") && text.contains("attackDamage = 3.0"));
    }
}
