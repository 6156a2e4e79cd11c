/*
 * Drives the config screens through a Minecraft client object with no window. Before each test the
 * mod is loaded and the screen from its registered config-screen factory is opened. Helpers find
 * widgets by the start of their message, press them, type into boxes, and render the current
 * screen to read back each drawn text with its position and colour. The tests check that every
 * sub-screen returns to the main one, that a toggle saves, and that a number box accepts only
 * values that parse and fit the setting's range.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.example.examplemod.config.MainConfigScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;

class ConfigScreensTest {

    private static final int RED = 0xFF5555;
    /**
     * JUnit builds a new test instance for each test, so each test gets its own client.
     */
    private final Minecraft minecraft = new Minecraft();

    @BeforeEach
    void openTheMainScreen() throws Exception {
        ModLoader.load(ExperimentMod.class);
        // Null is passed as the parent screen.
        minecraft.m_91152_(ModLoadingContext.get().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class)
                .screenFunction().apply(minecraft, null));
    }

    @Test
    void eachButtonOpensItsScreenWithItsRowsAboveDoneAndDoneGoesBack() {
        // The title is the first text drawn, because m_88315_ draws it before the widgets.
        assertEquals("Lurking Depths Settings", drawn().get(0).text());
        for (String name : List.of("Feature Toggles", "Error Messages", "Stalker Settings", "Horror Events", "Cinematic Controls")) {
            click(name);
            List<GuiGraphics.Text> drawn = drawn();
            assertEquals(name, drawn.get(0).text());
            GuiGraphics.Text done = drawn.get(drawn.size() - 1);
            assertEquals("Done", done.text());
            // Every other text must sit at least 20 above Done, the height of one button, so no
            // row overlaps it.
            assertTrue(drawn.stream().allMatch(text -> text == done || text.y() <= done.y() - 20), name);
            click("Done");
            assertInstanceOf(MainConfigScreen.class, minecraft.screen);
        }
    }

    @Test
    void aToggleSetsItsValueAndSavesIt() throws Exception {
        boolean debugMode = Config.DEBUG_MODE.get();
        click("Debug Mode");
        assertEquals(!debugMode, Config.DEBUG_MODE.get());
        // The new value is already in the file right after the click, without leaving the screen.
        assertTrue(Files.readString(Path.of("run", "config", "lurkingdepths-common.toml")).contains("debugMode = " + !debugMode));

        click("Feature Toggles");
        boolean music = Config.ENABLE_CORRUPTED_MUSIC.get();
        // The toggle's message carries its current state, so the label is built from the value
        // read just before.
        click("Corrupted Music: " + (music ? "ON" : "OFF"));
        assertEquals(!music, Config.ENABLE_CORRUPTED_MUSIC.get());
    }

    @Test
    void aNumberIsTakenOnlyWhenItParsesAndLiesInItsRange() {
        click("Stalker Settings");
        type("Min Attack Time", "250");
        assertEquals(250, Config.STALKER_MIN_ATTACK_TIME.get());
        assertTrue(colourOf("250") != RED);
        // Empty text and abc fail to parse, 10 and 1201 fail the range check, and 2.5 is not an
        // integer. Each leaves 250 stored and paints the box text red.
        for (String bad : List.of("", "abc", "10", "1201", "2.5")) {
            type("Min Attack Time", bad);
            assertEquals(250, Config.STALKER_MIN_ATTACK_TIME.get(), bad);
            assertEquals(RED, colourOf(bad), bad);
        }

        type("Base Attack Chance", "0.45");
        assertEquals(0.45, Config.STALKER_BASE_ATTACK_CHANCE.get());
        // 1.5 parses as a double but lies outside the chance's range.
        type("Base Attack Chance", "1.5");
        assertEquals(0.45, Config.STALKER_BASE_ATTACK_CHANCE.get());
        assertEquals(RED, colourOf("1.5"));
    }

    private List<GuiGraphics.Text> drawn() {
        GuiGraphics graphics = new GuiGraphics();
        minecraft.screen.m_88315_(graphics, 0, 0, 0);
        return graphics.drawn;
    }

    /**
     * A label and its box share a message, and the box is added after the label, so keeping the
     * last match picks the box. With no match, orElseThrow fails the test.
     */
    private AbstractWidget widget(String message) {
        return minecraft.screen.renderables.stream().filter(widget -> widget.getMessage().getString().startsWith(message))
                .reduce((label, box) -> box).orElseThrow();
    }

    private void click(String message) {
        widget(message).onClick();
    }

    /**
     * m_94144_ sets the text and so also runs the box's change handler, which the number checks
     * rely on.
     */
    private void type(String label, String text) {
        ((EditBox) widget(label)).m_94144_(text);
    }

    /**
     * The box draws its own text, so the first drawn text equal to what was typed gives that box's
     * colour.
     */
    private int colourOf(String text) {
        return drawn().stream().filter(drawn -> drawn.text().equals(text)).findFirst().orElseThrow().colour();
    }
}
