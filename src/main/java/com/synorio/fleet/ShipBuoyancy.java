/*
 * Estimates the water surface under a ship by sampling up to five water columns at points on the
 * rotated hull and taking their median. It then turns the gap between the ship and that surface
 * into a clamped vertical speed. surface returns NaN when it has too few usable probes, and
 * verticalStep uses whatever surface value it is given.
 */
package com.synorio.fleet;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;

/** Median water surface height under a ship hull. */
public final class ShipBuoyancy {

    /**
     * Depth the ship origin settles below the surface, because verticalStep aims for surface -
     * DRAFT.
     */
    public static final double DRAFT = 0.55;

    /**
     * Offsets are in units of a quarter width across the hull and 0.32 of the length along it: the
     * centre, one point each way along the hull, and one to each side.
     */
    private static final int[][] PROBES = {
            {0, 0}, {0, -1}, {0, 1}, {-1, 0}, {1, 0}
    };

    public static double surface(GrandShipEntity ship) {
        Level level = ship.m_9236_();
        ShipProfile profile = ship.profile();
        // Converts the yaw from degrees to radians.
        double rad = ship.m_146908_() * 0.017453292f;
        double cos = Math.cos(rad), sin = Math.sin(rad);
        double[] surfaces = new double[PROBES.length];
        int count = 0;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int[] probe : PROBES) {
            double local = probe[0] * profile.width * 0.25;
            double ahead = probe[1] * profile.length * 0.32;
            // Rotates the local offset by the yaw into world x/z around the ship origin. It
            // samples the floored block a tenth of a block above the origin's y.
            pos.m_122178_(
                    Mth.m_14107_(ship.m_20185_()
                            + local * cos - ahead * sin),
                    Mth.m_14107_(ship.m_20186_() + 0.1),
                    Mth.m_14107_(ship.m_20189_()
                            + local * sin + ahead * cos));
            // Probes at positions that fail the level check are left out of the median.
            if (!level.m_46805_(pos)) continue;
            FluidState fluid = level.m_6425_(pos);
            // A sampled block without water counts only if its collision shape is empty. In that
            // case the block below is checked instead, which covers an origin sitting just above
            // the water.
            if (!fluid.m_205070_(FluidTags.f_13131_)) {
                if (!level.m_8055_(pos).m_60812_(level, pos).m_83281_()) {
                    continue;
                }
                pos.m_122184_(0, -1, 0);
                fluid = level.m_6425_(pos);
                // The lower water's surface must reach within 0.35 of the ship's y. For example,
                // with the ship at y 63.0 the surface must be at least 62.65, or the probe is
                // skipped.
                if (!fluid.m_205070_(FluidTags.f_13131_)
                        || pos.m_123342_() + fluid.m_76155_(level, pos)
                        < ship.m_20186_() - 0.35) {
                    continue;
                }
            }
            // Climbs at most 64 blocks through connected water so that a submerged probe still
            // finds the top. On leaving water it steps back down to the last water block.
            for (int i = 0; i < 64; i++) {
                pos.m_122184_(0, 1, 0);
                FluidState above = level.m_6425_(pos);
                if (!above.m_205070_(FluidTags.f_13131_)) {
                    pos.m_122184_(0, -1, 0);
                    break;
                }
                fluid = above;
            }
            // Surface height is the block y plus the fluid's height within that block.
            surfaces[count++] = pos.m_123342_() + fluid.m_76155_(level, pos);
        }
        // Fewer than two valid probes give NaN, meaning no reliable surface.
        if (count < 2) return Double.NaN;
        Arrays.sort(surfaces, 0, count);
        // Median of the sorted valid values: index 2 with five probes, or the upper of the middle
        // pair with four. A single outlying probe cannot move it.
        return surfaces[count / 2];
    }

    public static double verticalStep(double y, double ySpeed,
                                      double surface) {
        double target = surface - DRAFT;
        // Damps the current speed by 0.5625 and adds a pull of 1/16 of the gap toward the target.
        // For example, y 62.0, surface 63.0 and speed 0 give a target of 62.45 and a step of about
        // 0.028. The result is clamped to [-0.1, 0.18], so the ship rises faster than it sinks.
        return Mth.m_14008_(ySpeed * 0.5625 + (target - y) * 0.0625,
                -0.1, 0.18);
    }

    private ShipBuoyancy() {}
}
