// Stand-in for Minecraft's EntityRendererProvider: makes an entity's renderer from the shared context.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context context);

    /** Carries nothing here; the game passes its model and texture managers through it. */
    class Context {}
}
