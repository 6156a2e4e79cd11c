// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> {
    private final ModelPart root;

    /**
     * slim is ignored here.
     */
    public PlayerModel(ModelPart root, boolean slim) {
        this.root = root;
    }

    public void m_8009_(boolean visible) {
        root.visible = visible;
    }
}
