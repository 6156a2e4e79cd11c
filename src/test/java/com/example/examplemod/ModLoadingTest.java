/*
 * Loads the mod once and checks what it registers. It checks the stalker entity type under
 * lurkingdepths:stalker as a MONSTER of 0.6 by 1.8, and the horror_sound2 sound event. It also
 * checks the values a newly created stalker reports from m_21233_ and Attributes.f_22279_, the
 * config file, the config-screen factory and the entity renderer.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.example.examplemod.client.StalkerRenderer;
import com.example.examplemod.config.MainConfigScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

class ModLoadingTest {

    @Test
    void loadingRegistersTheStalkerItsSoundAttributesConfigScreenAndRenderer() throws Exception {
        ModLoader.load(ExperimentMod.class);

        // The held object and the registry lookup must be the very same instance, not equal
        // copies.
        EntityType<StalkerEntity> type = ExperimentMod.STALKER_ENTITY.get();
        assertSame(type, ForgeRegistries.ENTITY_TYPES.get(new ResourceLocation("lurkingdepths", "stalker")));
        assertEquals(MobCategory.MONSTER, type.category);
        assertEquals(0.6F, type.width);
        assertEquals(1.8F, type.height);
        assertSame(ExperimentMod.HORROR_SOUND2.get(),
                ForgeRegistries.SOUND_EVENTS.get(new ResourceLocation("lurkingdepths", "horror_sound2")));

        // The entity type needs a level to create the entity in; an empty server level serves.
        StalkerEntity stalker = type.create(new ServerLevel(new MinecraftServer()));
        assertEquals(100.0F, stalker.m_21233_());
        assertEquals(0.45D, stalker.m_21133_(Attributes.f_22279_));

        // Nothing in this test deletes the file, so a file written by an earlier test would also
        // pass here.
        assertTrue(Files.exists(Path.of("run", "config", "lurkingdepths-common.toml")));
        Minecraft minecraft = new Minecraft();
        // The factory is called with no parent screen and must yield the main config screen.
        assertInstanceOf(MainConfigScreen.class, ModLoadingContext.get()
                .getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class).screenFunction().apply(minecraft, null));
        // PROVIDERS maps each entity type to the provider registered for it during loading; that
        // provider is then asked for a renderer with an empty context.
        EntityRendererProvider<?> renderer = EntityRenderersEvent.RegisterRenderers.PROVIDERS.get(type);
        assertInstanceOf(StalkerRenderer.class, renderer.create(new EntityRendererProvider.Context()));
    }
}
