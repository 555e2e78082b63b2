package com.synorio.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.vehicle.Boat;

/**
 * Draws a boat from its block boxes, one cutout layer per block texture, then masks the water out
 * of its hull.
 */
public final class BoatRenderer<T extends Boat> extends EntityRenderer<T> {
    public enum Variant {
        PASSENGER, CARGO, LARGE
    }

    /**
     * One part per material, in the order materials first appear in the geometry.
     */
    private final Map<RenderType, ModelPart> parts = new LinkedHashMap<>();
    private final ModelPart mask;
    private final ResourceLocation texture;

    public BoatRenderer(EntityRendererProvider.Context context, Variant variant) {
        super(context);
        BoatGeometry.Box[] boxes = switch (variant) {
            case PASSENGER -> BoatGeometry.PASSENGER;
            case CARGO -> BoatGeometry.CARGO;
            case LARGE -> BoatGeometry.LARGE;
        };
        Map<String, CubeListBuilder> materials = new LinkedHashMap<>();
        for (BoatGeometry.Box b : boxes) {
            addBox(materials.computeIfAbsent(b.material(), m -> CubeListBuilder.m_171558_()),
                    b.x(), b.y(), b.z(), b.w(), b.h(), b.d());
        }
        CubeListBuilder maskCubes = CubeListBuilder.m_171558_();
        for (BoatGeometry.Mask m : variant == Variant.LARGE ? BoatGeometry.LARGE_MASK : BoatGeometry.SMALL_MASK) {
            addBox(maskCubes, m.x(), m.y(), m.z(), m.w(), m.h(), m.d());
        }
        MeshDefinition mesh = new MeshDefinition();
        materials.forEach((name, cubes) -> mesh.m_171576_().m_171599_(name, cubes, PartPose.f_171404_));
        mesh.m_171576_().m_171599_("water_mask", maskCubes, PartPose.f_171404_);
        // Every material is its own 16x16 block texture, so all parts bake against that size.
        ModelPart root = LayerDefinition.m_171565_(mesh, 16, 16).m_171564_();
        for (String name : materials.keySet()) {
            parts.put(RenderType.m_110452_(blockTexture(name)), root.m_171324_(name));
        }
        this.mask = root.m_171324_("water_mask");
        this.texture = blockTexture(boxes[0].material());
    }

    @Override
    public void m_7392_(T boat, float yaw, float partial, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.m_85836_();
        pose.m_252781_(Axis.f_252436_.m_252977_(-yaw));
        parts.forEach((layer, part) ->
                part.m_104301_(pose, buffers.m_6299_(layer), light, OverlayTexture.f_118083_));
        // As with the game's own boats, the hull's volume goes to the water mask layer so the water
        // surface is not drawn inside it.
        mask.m_104301_(pose, buffers.m_6299_(RenderType.m_110478_()), light, OverlayTexture.f_118083_);
        pose.m_85849_();
        super.m_7392_(boat, yaw, partial, pose, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(T boat) {
        return texture;
    }

    private static ResourceLocation blockTexture(String material) {
        return new ResourceLocation("minecraft", "textures/block/" + material + ".png");
    }

    private static void addBox(CubeListBuilder cubes, float x, float y, float z, float w, float h, float d) {
        // Boxes are centred on x, y, z in blocks; the corner sits half a size back, at 16 units per block.
        cubes.m_171481_((x - w / 2.0F) * 16.0F, (y - h / 2.0F) * 16.0F, (z - d / 2.0F) * 16.0F,
                w * 16.0F, h * 16.0F, d * 16.0F);
    }
}
