/*
 * Registers the mod with Forge: deferred registers for a stalker entity type and one sound event,
 * the stalker's attribute set, a client-only renderer and a config screen factory for the mod
 * list. The constructor attaches both registers and this instance to the mod event bus and then
 * calls Config.register. The registry objects therefore resolve, and onEntityAttributeCreation
 * runs, only later, when that bus fires. ClientModEvents is found through its annotation rather
 * than registered here.
 */
package com.example.examplemod;

import com.example.examplemod.client.StalkerRenderer;
import com.example.examplemod.config.MainConfigScreen;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(ExperimentMod.MODID)
public class ExperimentMod {
    public static final String MODID = "lurkingdepths";

    /**
     * Both registers use MODID as their namespace, so the entries become lurkingdepths:stalker and
     * lurkingdepths:horror_sound2.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MODID);

    /**
     * The supplier runs only when the register fires on the mod bus; calling STALKER_ENTITY.get()
     * before then throws.
     */
    public static final RegistryObject<EntityType<StalkerEntity>> STALKER_ENTITY = ENTITY_TYPES.register("stalker",
            () -> EntityType.Builder.m_20704_(StalkerEntity::create, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.8F)
                    .m_20712_("stalker"));

    public static final RegistryObject<SoundEvent> HORROR_SOUND2 = SOUND_EVENTS.register("horror_sound2",
            () -> SoundEvent.m_262824_(new ResourceLocation(MODID, "horror_sound2")));

    public ExperimentMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ENTITY_TYPES.register(modEventBus);
        SOUND_EVENTS.register(modEventBus);
        // Needed for the non-static onEntityAttributeCreation; static subscribers like
        // ClientModEvents are wired by their annotation instead.
        modEventBus.register(this);

        Config.register();

        // Config button in the mod list
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, parent) -> MainConfigScreen.create(parent, minecraft)));
    }

    @SubscribeEvent
    public void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
        // Pairs the stalker type with the attributes from createAttributes, finished by m_22265_.
        event.put(STALKER_ENTITY.get(), StalkerEntity.createAttributes().m_22265_());
    }

    /**
     * value = Dist.CLIENT keeps this class from loading on a dedicated server, where client
     * renderer classes are absent.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // StalkerRenderer's constructor serves as the provider and is called later with a
            // renderer context.
            event.registerEntityRenderer(STALKER_ENTITY.get(), StalkerRenderer::new);
        }
    }
}
