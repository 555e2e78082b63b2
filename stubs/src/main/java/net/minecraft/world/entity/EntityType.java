// Stand-in for Minecraft's EntityType: a factory, a size and an id; the game's own fish, players and items.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<AbstractFish> f_20556_ = vanilla("cod", AbstractFish::new, 0.5F, 0.3F);
    public static final EntityType<AbstractFish> f_20519_ = vanilla("salmon", AbstractFish::new, 0.7F, 0.4F);
    public static final EntityType<AbstractFish> f_20489_ = vanilla("tropical_fish", AbstractFish::new, 0.5F, 0.4F);
    public static final EntityType<AbstractFish> f_20516_ = vanilla("pufferfish", AbstractFish::new, 0.7F, 0.7F);
    public static final EntityType<?> f_20532_ = vanilla("player", null, 0.6F, 1.8F);
    public static final EntityType<?> f_20461_ = vanilla("item", null, 0.25F, 0.25F);

    private final EntityFactory<T> factory;
    private final float width, height;
    private final String id;

    private EntityType(EntityFactory<T> factory, float width, float height, String id) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.id = id;
    }

    private static <T extends Entity> EntityType<T> vanilla(String id, EntityFactory<T> factory, float w, float h) {
        EntityType<T> type = new EntityType<>(factory, w, h, "minecraft:" + id);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(id), type);
        return type;
    }

    public T m_20615_(Level level) { return factory == null ? null : factory.m_20721_(this, level); }
    public float m_20678_() { return width; }
    public float m_20679_() { return height; }
    public String m_20675_() { return "entity." + id.replace(':', '.'); }
    @Override public String toString() { return id; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }

    public static final class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category here, and the range and interval in the next two methods, are dropped; the
         * game's builder keeps all three.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }
        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; }
        public Builder<T> m_20702_(int range) { return this; }
        public Builder<T> m_20717_(int interval) { return this; }
        /**
         * The type's name, m_20675_ and toString come from this id; the game uses the string only
         * for a data-fixer lookup and takes the description id from the registry key.
         */
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, width, height, id); }
    }
}
