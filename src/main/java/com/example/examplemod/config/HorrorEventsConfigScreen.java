/*
 * A settings screen for three chance values from Config, each shown as a row with a fixed label
 * and a NumberBox editor, plus a Done button that passes the parent screen to m_91152_. As in the
 * toggle screen, create stores the parent and the Minecraft reference, and m_7856_ lays out the
 * rows from the screen size. Each row parses its text with Double::valueOf, and the box writes an
 * accepted value back to the setting as it is typed.
 */
package com.example.examplemod.config;

import java.util.function.Function;

import com.example.examplemod.Config;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Screen for Horror Events configuration.
 * Sets the chances of the ambient horror events.
 */
public class HorrorEventsConfigScreen extends Screen {

    private final Screen parent;

    private static final int BUTTON_WIDTH = 200;
    private static final int BUTTON_HEIGHT = 20;
    /**
     * The label takes 120 of the 200-pixel row, leaving 80 for the number box.
     */
    private static final int LABEL_WIDTH = 120;
    /**
     * Rows step 30 pixels, 20 of height plus 10 of gap.
     */
    private static final int PADDING = 10;

    protected HorrorEventsConfigScreen(Screen parent) {
        super(Component.m_237115_("lurkingdepths.config.horror_events"));
        this.parent = parent;
    }

    public static HorrorEventsConfigScreen create(Screen parent, Minecraft minecraft) {
        HorrorEventsConfigScreen screen = new HorrorEventsConfigScreen(parent);
        // Set here because m_88315_ reads f_96541_ without a null check and m_7856_ adds nothing
        // without it.
        screen.f_96541_ = minecraft;
        return screen;
    }

    @Override
    protected void m_7856_() {
        if (this.f_96541_ == null) return;

        super.m_7856_();
        // Worked example: with f_96543_ 400 and f_96544_ 240, rows start at x 100 and sit at y 68,
        // 98 and 128, with the boxes at x 220.
        int centerX = this.f_96543_ / 2;
        int startY = this.f_96544_ / 4 + 8;
        int currentY = startY;

        // Number settings
        addNumberRow("Ambient Sound Chance", Config.AMBIENT_SOUND_CHANCE, Double::valueOf, centerX - BUTTON_WIDTH / 2, currentY);
        currentY += BUTTON_HEIGHT + PADDING;

        addNumberRow("Structure Spawn Chance", Config.STRUCTURE_SPAWN_CHANCE, Double::valueOf, centerX - BUTTON_WIDTH / 2, currentY);
        currentY += BUTTON_HEIGHT + PADDING;

        addNumberRow("Light Flicker Chance", Config.LIGHT_FLICKER_CHANCE, Double::valueOf, centerX - BUTTON_WIDTH / 2, currentY);
        currentY += BUTTON_HEIGHT + PADDING;

        // Done button at bottom
        this.m_142416_(Button.m_253074_(Component.m_237113_("Done"), button -> {
            if (this.f_96541_ != null) {
                // Hands over the parent given to create, which may be null.
                this.f_96541_.m_91152_(parent);
            }
        }).m_252794_(centerX - BUTTON_WIDTH / 2, this.f_96544_ - 40).m_253046_(BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_());
    }

    // Label on the left, number box on the right
    private <T> void addNumberRow(String label, ForgeConfigSpec.ConfigValue<T> setting, Function<String, T> parser, int x, int y) {
        // Reads the font from f_96547_, so this must only run after that field is filled.
        this.m_142416_(new StringWidget(x, y, LABEL_WIDTH, BUTTON_HEIGHT, Component.m_237113_(label), this.f_96547_));
        // The box is given the setting and the parser; the label text serves again as its message.
        this.m_142416_(new NumberBox<>(this.f_96547_, x + LABEL_WIDTH, y, BUTTON_WIDTH - LABEL_WIDTH, BUTTON_HEIGHT,
                Component.m_237113_(label), setting, parser));
    }

    /**
     * Title and description are drawn before super so the rows paint over them.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Render background
        this.m_280273_(guiGraphics);

        // Draw title (no header background) - ensure white color
        guiGraphics.m_280653_(this.f_96541_.f_91062_, this.f_96539_, this.f_96543_ / 2, 10, 0xFFFFFF);

        // Draw description in gray
        guiGraphics.m_280653_(this.f_96541_.f_91062_, Component.m_237113_("Configure the chances of horror events"), this.f_96543_ / 2, 22, 0x999999);

        // Render widgets
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    public boolean m_6913_() {
        return true;
    }
}
