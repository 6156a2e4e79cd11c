// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    public final Font f_91062_ = new Font();
    public Screen screen;

    // Opens the screen at a 427 x 240 GUI size
    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, 427, 240);
    }
}
