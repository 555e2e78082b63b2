// Stand-in for Minecraft's ThrownItemRenderer: draws a thrown item as one small flat quad.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import org.joml.Vector3f;
import org.joml.Vector4f;

public class ThrownItemRenderer<T extends Entity> extends EntityRenderer<T> {
    private static final ResourceLocation ATLAS = new ResourceLocation("textures/atlas/blocks.png");
    // Half a block square standing on the entity's position: x, y, u, v per corner
    private static final float[][] CORNERS = {{-0.25F, 0.5F, 0, 0}, {-0.25F, 0, 0, 1}, {0.25F, 0, 1, 1}, {0.25F, 0.5F, 1, 0}};

    public ThrownItemRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(T entity, float yaw, float partial, PoseStack pose, MultiBufferSource buffers, int light) {
        // Unlike the game's renderer, which draws the entity's item through the item renderer
        // turned to face the camera, this stub draws one fixed atlas quad whatever the item.
        VertexConsumer out = buffers.m_6299_(RenderType.m_110452_(ATLAS));
        Vector3f n = pose.m_85850_().m_252943_().transform(new Vector3f(0, 0, 1)).normalize();
        for (float[] c : CORNERS) {
            Vector4f p = pose.m_85850_().m_252922_().transform(new Vector4f(c[0], c[1], 0, 1));
            out.m_5954_(p.x, p.y, p.z, 1, 1, 1, 1, c[2], c[3], OverlayTexture.f_118083_, light, n.x, n.y, n.z);
        }
        super.m_7392_(entity, yaw, partial, pose, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return ATLAS;
    }
}
