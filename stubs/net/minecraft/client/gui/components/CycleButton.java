// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.client.gui.components;

import java.util.Arrays;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

// Pressing moves to the next value; the message reads "Name: VALUE"
public class CycleButton<T> extends AbstractWidget {
    private final Component name;
    private final Function<T, Component> valueText;
    private final T[] values;
    private final OnValueChange<T> onValueChange;
    private int index;

    private CycleButton(int x, int y, int width, int height, Component name, Builder<T> builder, OnValueChange<T> onValueChange) {
        super(x, y, width, height, null);
        this.name = name;
        this.valueText = builder.valueText;
        this.values = builder.values;
        this.onValueChange = onValueChange;
        this.index = Arrays.asList(values).indexOf(builder.initialValue);
        updateMessage();
    }

    public static <T> Builder<T> m_168894_(Function<T, Component> valueText) {
        return new Builder<>(valueText);
    }

    @Override
    public void onClick() {
        // Always steps forward, wrapping to the first value; Minecraft's CycleButton steps back
        // instead when Shift is held.
        index = (index + 1) % values.length;
        updateMessage();
        onValueChange.onValueChange(this, values[index]);
    }

    private void updateMessage() {
        message = Component.m_237113_(name.getString() + ": " + valueText.apply(values[index]).getString());
    }

    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public static class Builder<T> {
        private final Function<T, Component> valueText;
        private T[] values;
        private T initialValue;

        private Builder(Function<T, Component> valueText) {
            this.valueText = valueText;
        }

        public Builder<T> m_168961_(T[] values) {
            this.values = values;
            return this;
        }

        public Builder<T> m_168948_(T initialValue) {
            this.initialValue = initialValue;
            return this;
        }

        public CycleButton<T> m_168936_(int x, int y, int width, int height, Component name, OnValueChange<T> onValueChange) {
            return new CycleButton<>(x, y, width, height, name, this, onValueChange);
        }
    }
}
