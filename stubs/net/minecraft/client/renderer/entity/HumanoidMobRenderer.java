// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.Mob;

public abstract class HumanoidMobRenderer<T extends Mob, M extends PlayerModel<T>> extends EntityRenderer<T> {
    private final M model;

    public HumanoidMobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
    }

    public M m_7200_() {
        return model;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        m_7546_(entity, poseStack, partialTicks);
        // Only records the render type with the light; Minecraft's renderer also poses and draws
        // the model itself.
        if (m_5933_(entity)) buffer.draw(m_7225_(entity, true, false, false), packedLight);
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    protected RenderType m_7225_(T entity, boolean bodyVisible, boolean translucent, boolean glowing) {
        return RenderType.m_110473_(m_5478_(entity));
    }

    protected boolean m_5933_(T entity) {
        return !entity.m_20145_();
    }

    protected void m_7546_(T entity, PoseStack poseStack, float partialTicks) {
    }
}
