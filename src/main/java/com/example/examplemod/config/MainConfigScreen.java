/*
 * Acts as the hub of the mod's settings: a Debug Mode ON/OFF toggle bound to Config.DEBUG_MODE,
 * five buttons that each open a category screen, and a Done button that returns to the opener.
 * Each sub-screen is built through its own create() with this screen as parent and the same
 * Minecraft instance, so its Done button lands back here. The instance must be stored by create()
 * before init, which otherwise adds no widgets. Rendering draws the background, a translucent
 * title strip, the translated title and a description, then the widgets on top.
 */
package com.example.examplemod.config;

import com.example.examplemod.Config;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Main config screen with subpages for different config categories.
 */
public class MainConfigScreen extends Screen {

    /**
     * Screen shown again by Done; it is whatever create() was given and is read nowhere else.
     */
    private final Screen parent;

    private static final int BUTTON_WIDTH = 200;
    private static final int BUTTON_HEIGHT = 20;
    private static final int PADDING = 10;

    protected MainConfigScreen(Screen parent) {
        // The title comes from a translation key, and render draws this same title field rather
        // than a literal string.
        super(Component.m_237115_("lurkingdepths.config.title"));
        this.parent = parent;
    }

    public static MainConfigScreen create(Screen parent, Minecraft minecraft) {
        MainConfigScreen screen = new MainConfigScreen(parent);
        screen.f_96541_ = minecraft;
        return screen;
    }

    @Override
    protected void m_7856_() {
        // Without a stored Minecraft instance, none of the toggles or navigation buttons are
        // added.
        if (this.f_96541_ == null) return;

        super.m_7856_();
        int centerX = this.f_96543_ / 2;
        // Layout example: with height 480, startY is 128 and the six stacked controls land at y
        // 128, 158, 188, 218, 248 and 278, each 30 apart. x is centerX minus 100, so every
        // 200-wide control is centred.
        int startY = this.f_96544_ / 4 + 8;
        int currentY = startY;

        // Debug Mode
        this.m_142416_(CycleButton.<Boolean>m_168894_(value -> Component.m_237113_(value ? "ON" : "OFF"))
                .m_168961_(new Boolean[]{true, false})
                .m_168948_(Config.DEBUG_MODE.get())
                .m_168936_(centerX - BUTTON_WIDTH / 2, currentY, BUTTON_WIDTH, BUTTON_HEIGHT,
                        Component.m_237113_("Debug Mode"),
                        (button, value) -> Config.DEBUG_MODE.set(value)));
        // The toggle writes Config.DEBUG_MODE on every change and is seeded from its current value
        // each time this method runs.
        currentY += BUTTON_HEIGHT + PADDING;

        // Feature Toggles button
        this.m_142416_(Button.m_253074_(Component.m_237113_("Feature Toggles"), button -> {
            if (this.f_96541_ != null) {
                // Passing this as parent is what lets the sub-screen's Done return here. A new
                // sub-screen is made on every press, so its controls reread Config.
                this.f_96541_.m_91152_(FeatureToggleScreen.create(this, this.f_96541_));
            }
        }).m_252794_(centerX - BUTTON_WIDTH / 2, currentY).m_253046_(BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_());
        currentY += BUTTON_HEIGHT + PADDING;

        // Error Messages button
        this.m_142416_(Button.m_253074_(Component.m_237113_("Error Messages"), button -> {
            if (this.f_96541_ != null) {
                this.f_96541_.m_91152_(ErrorConfigScreen.create(this, this.f_96541_));
            }
        }).m_252794_(centerX - BUTTON_WIDTH / 2, currentY).m_253046_(BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_());
        currentY += BUTTON_HEIGHT + PADDING;

        // Stalker Settings button
        this.m_142416_(Button.m_253074_(Component.m_237115_("lurkingdepths.config.stalker"), button -> {
            // The Stalker and Horror Events labels come from translation keys, whereas the other
            // buttons use literal text.
            if (this.f_96541_ != null) {
                this.f_96541_.m_91152_(StalkerConfigScreen.create(this, this.f_96541_));
            }
        }).m_252794_(centerX - BUTTON_WIDTH / 2, currentY).m_253046_(BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_());
        currentY += BUTTON_HEIGHT + PADDING;

        // Horror Events button
        this.m_142416_(Button.m_253074_(Component.m_237115_("lurkingdepths.config.horror_events"), button -> {
            if (this.f_96541_ != null) {
                this.f_96541_.m_91152_(HorrorEventsConfigScreen.create(this, this.f_96541_));
            }
        }).m_252794_(centerX - BUTTON_WIDTH / 2, currentY).m_253046_(BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_());
        currentY += BUTTON_HEIGHT + PADDING;

        // Cinematic Controls button
        this.m_142416_(Button.m_253074_(Component.m_237113_("Cinematic Controls"), button -> {
            if (this.f_96541_ != null) {
                this.f_96541_.m_91152_(CinematicConfigScreen.create(this, this.f_96541_));
            }
        }).m_252794_(centerX - BUTTON_WIDTH / 2, currentY).m_253046_(BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_());
        currentY += BUTTON_HEIGHT + PADDING;

        // Done button at bottom
        this.m_142416_(Button.m_253074_(Component.m_237113_("Done"), button -> {
            if (this.f_96541_ != null) {
                // Done ignores currentY and is pinned 40 pixels above the bottom edge; for
                // example, a height of 480 puts it at y 440.
                this.f_96541_.m_91152_(parent);
            }
        }).m_252794_(centerX - BUTTON_WIDTH / 2, this.f_96544_ - 40).m_253046_(BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_());
    }

    /**
     * Draws with the screen's own font and title fields. Before the text it fills a 35-pixel strip
     * across the full width in 0x88000000, black at partial alpha, so the title reads over the
     * background.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Render background
        this.m_280273_(guiGraphics);

        // Draw translucent background for title area
        guiGraphics.m_280509_(0, 0, this.f_96543_, 35, 0x88000000);

        // Draw title in white, centered horizontally
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 10, 0xFFFFFF);
        
        // Draw description in gray
        guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("Configure mod settings"), this.f_96543_ / 2, 22, 0x999999);

        // Render widgets
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    public boolean m_6913_() {
        return true;
    }
}
