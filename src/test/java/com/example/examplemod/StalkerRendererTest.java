/*
 * Renders one stalker and checks that the renderer asks the buffer source for exactly one render
 * type: entity_translucent with the stalker texture, at light 15728880. It also checks that the
 * renderer reports the stalker as visible from a camera far away, and that the texture is on the
 * classpath.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.fml.ModLoader;

class StalkerRendererTest {

    @Test
    @SuppressWarnings("unchecked")
    void theStalkerIsDrawnWithItsTextureFullBrightAndNeverCulled() throws Exception {
        ModLoader.load(ExperimentMod.class);
        StalkerEntity stalker = ExperimentMod.STALKER_ENTITY.get().create(new ServerLevel(new MinecraftServer()));
        EntityRenderer<StalkerEntity> renderer = ((EntityRendererProvider<StalkerEntity>) EntityRenderersEvent.RegisterRenderers
                .PROVIDERS.get(ExperimentMod.STALKER_ENTITY.get())).create(new EntityRendererProvider.Context());

        MultiBufferSource buffer = new MultiBufferSource();
        // Light is passed as 0, so the 15728880 in the expected request comes from the renderer,
        // not the caller.
        renderer.m_7392_(stalker, 0, 0, new PoseStack(), buffer, 0);
        assertEquals(List.of("RenderType[name=entity_translucent, texture=lurkingdepths:textures/entity/stalker.png] at light 15728880"),
                buffer.asked);
        // The camera stands about 1000 blocks off, yet m_5523_ must still return true.
        assertTrue(renderer.m_5523_(stalker, new Frustum(), 1000, 64, 1000));
        assertNotNull(StalkerRendererTest.class.getResource("/assets/lurkingdepths/textures/entity/stalker.png"));
    }
}
