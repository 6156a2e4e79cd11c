// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

// Keeps the text drawn, with its position and colour
public class GuiGraphics {
    public final List<Text> drawn = new ArrayList<>();

    public void m_280653_(Font font, Component text, int x, int y, int colour) {
        drawn.add(new Text(text.getString(), x, y, colour));
    }

    public void m_280509_(int minX, int minY, int maxX, int maxY, int colour) {
    }

    public record Text(String text, int x, int y, int colour) {
    }
}
