// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract ResourceLocation m_5478_(T entity);

    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (m_6512_(entity)) m_7649_(entity, entity.m_5446_(), poseStack, buffer, packedLight);
    }

    protected boolean m_6512_(T entity) {
        return entity.m_6052_();
    }

    /**
     * Draws nothing here, unlike Minecraft's name tag drawing.
     */
    protected void m_7649_(T entity, Component displayName, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
    }

    // Culled beyond 64 blocks from the camera
    public boolean m_5523_(T entity, Frustum frustum, double camX, double camY, double camZ) {
        // Ignores the frustum; Minecraft also tests the entity's box against it.
        return entity.m_20182_().m_82554_(new Vec3(camX, camY, camZ)) < 64;
    }
}
