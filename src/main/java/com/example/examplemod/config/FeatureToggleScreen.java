/*
 * A settings screen of five ON/OFF cycle buttons, each bound to a boolean value in Config and
 * stacked in a centred column, plus a Done button that passes the parent screen to m_91152_.
 * create stores the parent and the Minecraft reference before the screen is shown. m_7856_ then
 * lays out the widgets from the screen size and adds none while no Minecraft is set. Each press
 * writes the new value straight to its setting, so there is no separate save or cancel step.
 */
package com.example.examplemod.config;

import com.example.examplemod.Config;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Screen for Feature Toggles configuration.
 * Turns the mod's horror features on and off.
 */
public class FeatureToggleScreen extends Screen {

    private final Screen parent;

    private static final int BUTTON_WIDTH = 200;
    private static final int BUTTON_HEIGHT = 20;
    /**
     * Gap between rows: each row advances 25 pixels, 20 of button plus 5.
     */
    private static final int PADDING = 5;

    protected FeatureToggleScreen(Screen parent) {
        super(Component.m_237115_("lurkingdepths.config.feature_toggles"));
        this.parent = parent;
    }

    public static FeatureToggleScreen create(Screen parent, Minecraft minecraft) {
        FeatureToggleScreen screen = new FeatureToggleScreen(parent);
        // Set here because m_88315_ reads f_96541_ without a null check and m_7856_ builds nothing
        // without it.
        screen.f_96541_ = minecraft;
        return screen;
    }

    @Override
    protected void m_7856_() {
        if (this.f_96541_ == null) return;

        super.m_7856_();
        // Worked example: with f_96543_ 400 and f_96544_ 240, the buttons span x 100 to 300, rows
        // sit at y 68, 93, 118, 143 and 168, and Done sits at y 200.
        int centerX = this.f_96543_ / 2;
        int startY = this.f_96544_ / 4 + 8;
        int currentY = startY;

        // Boolean toggles
        addToggle("Ambient Sounds", Config.ENABLE_AMBIENT_SOUNDS, centerX, currentY);
        currentY += BUTTON_HEIGHT + PADDING;

        addToggle("Horror Structures", Config.ENABLE_HORROR_STRUCTURES, centerX, currentY);
        currentY += BUTTON_HEIGHT + PADDING;

        addToggle("Light Flicker", Config.ENABLE_LIGHT_FLICKER, centerX, currentY);
        currentY += BUTTON_HEIGHT + PADDING;

        addToggle("Time Manipulation", Config.ENABLE_TIME_MANIPULATION, centerX, currentY);
        currentY += BUTTON_HEIGHT + PADDING;

        addToggle("Corrupted Music", Config.ENABLE_CORRUPTED_MUSIC, centerX, currentY);
        currentY += BUTTON_HEIGHT + PADDING;

        // Done button at bottom
        this.m_142416_(Button.m_253074_(Component.m_237113_("Done"), button -> {
            // Runs on press and hands over the stored parent, which is whatever create received,
            // null included.
            if (this.f_96541_ != null) {
                this.f_96541_.m_91152_(parent);
            }
        }).m_252794_(centerX - BUTTON_WIDTH / 2, this.f_96544_ - 40).m_253046_(BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_());
    }

    /**
     * Cycles over true then false, starting at the setting's current value. The label shows name
     * with ON or OFF, and every change is written to the setting at once.
     */
    private void addToggle(String name, ForgeConfigSpec.BooleanValue setting, int centerX, int y) {
        this.m_142416_(CycleButton.<Boolean>m_168894_(value -> Component.m_237113_(value ? "ON" : "OFF"))
                .m_168961_(new Boolean[]{true, false})
                .m_168948_(setting.get())
                .m_168936_(centerX - BUTTON_WIDTH / 2, y, BUTTON_WIDTH, BUTTON_HEIGHT,
                        Component.m_237113_(name),
                        (button, value) -> setting.set(value)));
    }

    /**
     * Title and description are drawn before super so the widgets paint over them; the title sits
     * at y 10 and the grey line at y 22, both centred.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Render background
        this.m_280273_(guiGraphics);

        // Draw title (no header background) - ensure white color
        guiGraphics.m_280653_(this.f_96541_.f_91062_, this.f_96539_, this.f_96543_ / 2, 10, 0xFFFFFF);

        // Draw description in gray
        guiGraphics.m_280653_(this.f_96541_.f_91062_, Component.m_237113_("Turn the mod's horror features on and off"), this.f_96543_ / 2, 22, 0x999999);

        // Render widgets
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    public boolean m_6913_() {
        return true;
    }
}
