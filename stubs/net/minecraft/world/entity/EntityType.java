// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /**
     * The factory is null, so create on this type throws a NullPointerException, where Minecraft's
     * player type has a factory that returns null.
     */
    public static final EntityType<Player> f_20532_ = new EntityType<>("player", null, MobCategory.MISC, 0.6F, 1.8F);

    private final String id;
    private final EntityFactory<T> factory;
    public final MobCategory category;
    public final float width;
    public final float height;
    // Filled by EntityAttributeCreationEvent
    public AttributeSupplier attributes = new AttributeSupplier.Builder().m_22265_();

    private EntityType(String id, EntityFactory<T> factory, MobCategory category, float width, float height) {
        this.id = id;
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
    }

    public T create(Level level) {
        return factory.create(this, level);
    }

    @Override
    public String toString() {
        return id;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(id, factory, category, width, height);
        }
    }
}
