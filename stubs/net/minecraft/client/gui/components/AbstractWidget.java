// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    protected Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    public void onClick() {
    }

    /**
     * Draws only the message; Minecraft's render also takes the mouse position and partial tick.
     */
    public void render(GuiGraphics graphics) {
        graphics.m_280653_(null, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }
}
