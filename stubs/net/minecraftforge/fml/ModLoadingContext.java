// Stand-in for Forge 47 (see README).
package net.minecraftforge.fml;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    // Config file name to its spec
    final Map<String, ForgeConfigSpec> configs = new LinkedHashMap<>();
    private final Map<Class<?>, Supplier<?>> extensionPoints = new HashMap<>();
    String modId;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /**
     * Only stores the spec under the file name; ModLoader.loadConfigs reads it later, with no
     * config tracker as in Forge.
     */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.put(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml", spec);
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
        extensionPoints.put(point, extension);
    }

    public <T> T getExtensionPoint(Class<T> point) {
        return point.cast(extensionPoints.get(point).get());
    }
}
