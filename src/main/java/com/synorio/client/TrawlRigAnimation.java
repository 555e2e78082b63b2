/*
 * Copies a TrawlRig.Pose onto one trawl-rig model part, picking the fields by the part name's
 * prefix. Boom and winch parts each take one angle. Net and rope parts are placed at pose
 * coordinates multiplied by 16 to turn blocks into model units. The fields are assigned outright,
 * so the pose replaces, and does not add to, those values.
 */
package com.synorio.client;

import com.synorio.fleet.TrawlRig;

import net.minecraft.client.model.geom.ModelPart;

public final class TrawlRigAnimation {
    public static void apply(String name, ModelPart part, TrawlRig.Pose rig) {
        if (name.startsWith("boom_")) {
            part.f_104205_ = (float) rig.boomAngle();
        } else if (name.startsWith("net_")) {
            part.f_104200_ = (float) (rig.netX() * 16.0);
            part.f_104201_ = (float) (rig.netY() * 16.0);
            part.f_104202_ = (float) (rig.z() * 16.0);
            part.f_104205_ = (float) rig.netAngle();
        } else if (name.startsWith("trawl_rope_")) {
            part.f_104200_ = (float) (rig.tipX() * 16.0);
            part.f_104201_ = (float) (rig.tipY() * 16.0);
            part.f_104202_ = (float) (rig.z() * 16.0);
            part.f_104205_ = (float) rig.ropeAngle();
            // Rope scale is length over REST_CABLE_LENGTH, so a rope twice the rest length is
            // drawn at scale 2.
            part.f_233554_ = (float) (rig.ropeLength() / TrawlRig.REST_CABLE_LENGTH);
        } else if (name.startsWith("trawl_winch_")) {
            part.f_104203_ = (float) rig.winchAngle();
        }
    }

    private TrawlRigAnimation() {
    }
}
