/*
 * Draws a ship entity from a model baked once per ShipProfile in the constructor, using three
 * render layers over one texture. Each frame it draws the hull first. It then walks the baked part
 * names in insertion order, skipping hull and windows, and adjusts each part by its name from the
 * ship's current and previous values and the partial tick. The adjusted parts are sails, flags,
 * anchor and chain, wheel, helm, rudder, cannons, and the trawl rig on trawlers. Last, every
 * windows_ part is drawn in a separate layer. The origins map gives both the part names and each
 * node's z, which offsets the sway phase of sails and flags.
 */
package com.synorio.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.synorio.fleet.GrandShipEntity;
import com.synorio.fleet.ShipGeometry;
import com.synorio.fleet.ShipProfile;
import com.synorio.fleet.TrawlRig;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public final class GrandShipRenderer extends EntityRenderer<GrandShipEntity> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("synorio", "textures/entity/high_seas.png");
    private static final RenderType HULL_LAYER = RenderType.m_110446_(TEXTURE);
    private static final RenderType FITTINGS_LAYER = RenderType.m_110458_(TEXTURE);
    private static final RenderType WINDOWS_LAYER = RenderType.m_110473_(TEXTURE);

    private final ModelPart root;
    private final ModelPart hull;
    /**
     * Keeps the baked node order, which sets the order in which fittings and windows are drawn.
     */
    private final Map<String, ShipGeometry.Node> origins = new LinkedHashMap<>();

    public GrandShipRenderer(EntityRendererProvider.Context context, ShipProfile profile) {
        super(context);
        this.f_114477_ = 3.0F;
        ShipModelBake.Baked baked = ShipModelBake.bake(profile);
        this.root = baked.root();
        // The hull is fetched once because it is drawn before, and outside, the per-part loop.
        this.hull = root.m_171324_("hull");
        origins.putAll(baked.origins());
    }

    @Override
    public void m_7392_(GrandShipEntity ship, float yaw, float partial, PoseStack pose,
                       MultiBufferSource buffers, int light) {
        pose.m_85836_();
        pose.m_252781_(Axis.f_252436_.m_252977_(-yaw));
        hull.m_233569_();
        hull.m_104301_(pose, buffers.m_6299_(HULL_LAYER), light, OverlayTexture.f_118083_);
        // Tick count plus the partial fraction gives a continuous clock for the sail and flag sine
        // waves.
        float time = ship.f_19797_ + partial;
        float turn = Mth.m_14179_(partial, ship.oldSteer, ship.visualSteer);
        float netDrop = Mth.m_14179_(partial, ship.oldNetDrop, ship.netDrop);
        // Only the TRAWLER profile gets rig poses, computed once per frame with side -1 for
        // starboard and 1 for port. On any other ship rigStarboard stays null, which turns off the
        // trawl branch in the loop below.
        var rigStarboard = ship.profile() == ShipProfile.TRAWLER
                ? TrawlRig.pose(ShipProfile.TRAWLER, -1, netDrop, time) : null;
        var rigPort = rigStarboard == null ? null
                : TrawlRig.pose(ShipProfile.TRAWLER, 1, netDrop, time);

        for (Map.Entry<String, ShipGeometry.Node> entry : origins.entrySet()) {
            String name = entry.getKey();
            ShipGeometry.Node origin = entry.getValue();
            ModelPart part = root.m_171324_(name);
            // The hull is drawn above, the windows in a separate translucent pass below
            if (name.equals("hull") || name.startsWith("windows_")) continue;

            // The rotation and offset changes below use += or -=, so they build on the pose each
            // part has after this call. The three scale fields are forced back to 1.0 so a scale
            // set on an earlier frame does not persist.
            part.m_233569_();
            part.f_233555_ = 1.0F;
            part.f_233554_ = 1.0F;
            part.f_233553_ = 1.0F;
            if (name.startsWith("sail_")) {
                // Sails scale along one axis by the sail value and sway by at most 0.025. At 0.045
                // per tick the sway repeats about every 140 ticks (2π / 0.045).
                part.f_233554_ = Mth.m_14179_(partial, ship.oldSails, ship.sails);
                part.f_104203_ += (float) Math.sin(time * 0.045 + origin.z()) * 0.025;
            } else if (name.startsWith("flag_")) {
                // Flags sway by up to 0.16 with a period of about 63 ticks (2π / 0.1). Adding
                // origin.z shifts the phase, so flags at different positions do not move in step.
                part.f_104204_ += (float) Math.sin(time * 0.1 + origin.z()) * 0.16;
            } else if (name.startsWith("anchor_")) {
                // The anchor value is scaled by ANCHOR_TRAVEL and multiplied by 16 to turn blocks
                // into model units, matching the 16-per-block scale used when the model is baked.
                part.f_104201_ -= (float) (Mth.m_14179_(partial, ship.oldAnchorDrop, ship.anchorDrop) * ShipGeometry.ANCHOR_TRAVEL * 16.0);
            } else if (name.startsWith("chain_")) {
                // The chain length comes from the same anchor value as the anchor offset above, so
                // the chain follows the anchor.
                part.f_233554_ = (float) ShipGeometry.chainScale(
                        Mth.m_14179_(partial, ship.oldAnchorDrop, ship.anchorDrop));
            } else if (name.startsWith("wheel_")) {
                // 0.017453292 is π/180, so wheelRotation is read in degrees and turned into
                // radians.
                part.f_104203_ += Mth.m_14179_(partial, ship.oldWheelRotation, ship.wheelRotation)
                        * 0.017453292F;
            } else if (name.equals("helm")) {
                // Helm and rudder share the same steer value with different factors. For example,
                // turn 0.5 rotates the helm by 0.425 and the rudder by 0.15.
                part.f_104205_ += turn * 0.85F;
            } else if (name.equals("rudder")) {
                part.f_104204_ += turn * 0.3F;
            } else if (name.startsWith("cannon_")) {
                // Names starting "cannon_-1" read recoilStarboard; every other cannon reads
                // recoilPort.
                int side = name.startsWith("cannon_-1") ? -1 : 1;
                float recoil = side < 0 ? ship.recoilStarboard : ship.recoilPort;
                // The shift is a half sine over 12 units of recoil. For example, recoil 6 with
                // partial 0 gives sin(π/2) = 1 and a 4.5 shift, positive for side -1 and negative
                // for side 1. Any recoil at or below partial gives no shift.
                part.f_104200_ -= side * (float) Math.sin(Math.max(0.0F, recoil - partial) / 12.0F * Math.PI) * 4.5F;
            } else if (rigStarboard != null && (name.startsWith("boom_") || name.startsWith("net_")
                    || name.startsWith("trawl_rope_") || name.startsWith("trawl_winch_"))) {
                // Parts ending in "_-1" take the starboard pose; all others take port.
                TrawlRigAnimation.apply(name, part, name.endsWith("_-1") ? rigStarboard : rigPort);
            }
            // Lit lamps render at full brightness
            int packed = name.equals("lamps") && ship.lights() ? 0xF000F0 : light;
            // Non-hull, non-window parts all share the fittings layer. Only the lit-lamps case
            // replaces the incoming light value.
            part.m_104301_(pose, buffers.m_6299_(FITTINGS_LAYER), packed, OverlayTexture.f_118083_);
        }

        // Windows get no per-part changes and are drawn last in one pass through a single buffer,
        // under the same yaw rotation as the rest of the ship.
        VertexConsumer glass = buffers.m_6299_(WINDOWS_LAYER);
        for (String name : origins.keySet()) {
            if (name.startsWith("windows_")) {
                root.m_171324_(name).m_104301_(pose, glass, light, OverlayTexture.f_118083_);
            }
        }
        pose.m_85849_();
        super.m_7392_(ship, yaw, partial, pose, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(GrandShipEntity ship) {
        // Every ship profile uses the same texture.
        return TEXTURE;
    }
}
