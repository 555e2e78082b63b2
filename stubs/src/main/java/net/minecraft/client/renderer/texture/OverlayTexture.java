// Stand-in for Minecraft's OverlayTexture: only the packed "no overlay" coordinate (u 0, v 10).
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int f_118083_ = 10 << 16;

    private OverlayTexture() {}
}
