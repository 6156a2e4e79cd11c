// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

// Setting the value stands for typing it; the box draws its value in its text colour
public class EditBox extends AbstractWidget {
    private String value = "";
    private Consumer<String> responder;
    private int textColor = 0xE0E0E0;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void m_94144_(String value) {
        this.value = value;
        if (responder != null) responder.accept(value);
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public void m_94202_(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void render(GuiGraphics graphics) {
        graphics.m_280653_(null, Component.m_237113_(value), x + width / 2, y + (height - 8) / 2, textColor);
    }
}
