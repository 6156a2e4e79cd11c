// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public record Component(String text, boolean translatable) {
    public static Component m_237113_(String text) {
        return new Component(text, false);
    }

    public static Component m_237115_(String key) {
        return new Component(key, true);
    }

    public static Component m_237119_() {
        return m_237113_("");
    }

    // A translatable text is looked up in assets/<namespace>/lang/en_us.json
    public String getString() {
        if (!translatable) return text;
        // Only the lang file named by the key's first segment is read; Minecraft's language holds
        // every namespace's entries.
        try (InputStream in = Component.class.getResourceAsStream("/assets/" + text.split("\\.")[0] + "/lang/en_us.json")) {
            JsonElement entry = in == null ? null
                    : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().get(text);
            return entry == null ? text : entry.getAsString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
