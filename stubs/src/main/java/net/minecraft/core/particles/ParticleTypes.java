// Stand-in for Minecraft's particle types: names only.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions f_123762_ = new ParticleOptions("smoke");

    public record ParticleOptions(String name) {}

    private ParticleTypes() {}
}
