// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonParser;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

// Reads data/<namespace>/advancements/<path>.json from the classpath
public class ServerAdvancementManager {
    public Advancement m_136041_(ResourceLocation id) {
        String file = "/data/" + id.namespace() + "/advancements/" + id.path() + ".json";
        // Reads the file anew on each call; Minecraft returns advancements already loaded from
        // data packs.
        try (InputStream in = ServerAdvancementManager.class.getResourceAsStream(file)) {
            if (in == null) return null;
            return new Advancement(id, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("criteria").keySet());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
