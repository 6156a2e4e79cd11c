// Stand-in for Forge 47 (see README).
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

// FML's part: loads the mod once, as Forge does on a client
public class ModLoader {
    private static Object mod;

    public static synchronized Object load(Class<?> modClass) throws Exception {
        if (mod != null) return mod;
        ModLoadingContext.get().modId = modClass.getAnnotation(Mod.class).value();
        mod = modClass.getConstructor().newInstance();

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (Class<?> type : classesUnder(modClass)) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // The subscriber's sides and mod id are not checked, unlike Forge, which skips classes
            // meant for another side or mod.
            if (subscriber != null) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        // Only these three events are posted; lifecycle events such as FMLCommonSetupEvent never
        // reach the mod bus here.
        modBus.post(new RegisterEvent());
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        loadConfigs();
        return mod;
    }

    // Reads each registered config from run/config, as Forge does when the file changes
    public static void loadConfigs() throws IOException {
        for (Map.Entry<String, ForgeConfigSpec> config : ModLoadingContext.get().configs.entrySet()) {
            config.getValue().load(Path.of("run", "config", config.getKey()));
        }
    }

    private static List<Class<?>> classesUnder(Class<?> modClass) throws Exception {
        Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root.resolve(modClass.getPackageName().replace(".", File.separator)))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length())));
            }
        }
        return classes;
    }
}
