/*
 * Draws the stalker entity with a player-shaped model and one fixed texture. It overrides the
 * humanoid renderer so the model is forced visible, lit with a constant packed-light value, and
 * drawn whatever the camera frustum. The texture location feeds both the texture query and the
 * render type, so one constant controls what is bound.
 */
package com.example.examplemod.client;

import com.example.examplemod.StalkerEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for the Stalker entity.
 * Uses the player model with an entity-specific texture.
 */
public class StalkerRenderer extends HumanoidMobRenderer<StalkerEntity, PlayerModel<StalkerEntity>> {

    /**
     * Resolved in the "lurkingdepths" namespace; m_5478_ returns it and m_7225_ builds its render
     * type from that call, so changing it here changes both.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("lurkingdepths", "textures/entity/stalker.png");

    public StalkerRenderer(EntityRendererProvider.Context context) {
        // Builds the PlayerModel from the context's baked layer for ModelLayers.f_171162_ with
        // false as its second argument, and hands 0.5F on to the superclass.
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(StalkerEntity entity) {
        return TEXTURE;
    }

    /**
     * Runs on every draw, so the visibility reset happens before each frame. The caller's
     * packedLight is ignored and the constant below is passed up instead.
     */
    @Override
    public void m_7392_(StalkerEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Make all model parts visible before rendering
        this.m_7200_().m_8009_(true);
        
        // Always render with full brightness to ensure visibility
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, 15728880); // Full bright lighting
    }

    @Override
    protected RenderType m_7225_(StalkerEntity entity, boolean bodyVisible, boolean translucent, boolean glowing) {
        // Render type built from the entity texture
        return RenderType.m_110473_(m_5478_(entity));
    }
    
    /**
     * Returns true for every stalker without reading the entity; m_6512_ below does the same.
     */
    @Override
    protected boolean m_5933_(StalkerEntity entity) {
        return true;
    }
    
    @Override
    protected boolean m_6512_(StalkerEntity entity) {
        return true;
    }
    
    /**
     * Adds no behaviour beyond the superclass call; the same holds for m_7546_ below.
     */
    @Override
    protected void m_7649_(StalkerEntity entity, Component displayName, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        super.m_7649_(entity, displayName, poseStack, buffer, packedLight);
    }
    
    @Override
    protected void m_7546_(StalkerEntity entity, PoseStack poseStack, float partialTicks) {
        super.m_7546_(entity, poseStack, partialTicks);
    }
    
    /**
     * None of the arguments are read, so stalkers outside the camera's view are still submitted
     * for drawing.
     */
    @Override
    public boolean m_5523_(StalkerEntity entity, Frustum frustum, double camX, double camY, double camZ) {
        return true; // Always render regardless of frustum culling
    }
}
