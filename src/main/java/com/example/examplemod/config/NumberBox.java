package com.example.examplemod.config;

import java.util.function.Function;

import com.example.examplemod.Config;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Edit box for a number setting.
 * Text that parses and lies in the range Config gives the setting is saved; anything else turns red.
 */
public class NumberBox<T> extends EditBox {

    private static final int TEXT_COLOR = 0xE0E0E0;
    private static final int INVALID_COLOR = 0xFF5555;

    public NumberBox(Font font, int x, int y, int width, int height, Component label,
                     ForgeConfigSpec.ConfigValue<T> value, Function<String, T> parser) {
        super(font, x, y, width, height, label);
        this.m_94144_(String.valueOf(value.get()));
        this.m_94151_(text -> {
            try {
                T number = parser.apply(text);
                if (Config.SPEC.getSpec().<ForgeConfigSpec.ValueSpec>get(value.getPath()).test(number)) {
                    value.set(number);
                    this.m_94202_(TEXT_COLOR);
                    return;
                }
            } catch (NumberFormatException e) {
                // Not a number: shown as invalid below
            }
            this.m_94202_(INVALID_COLOR);
        });
    }
}
