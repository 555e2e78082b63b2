/*
 * Computes the animated geometry of the boom and hanging net on one side of a ship from the
 * profile, the side sign, a deployment fraction and a time value. TrawlFishing uses the fully
 * deployed pose at time 0 to place its catch zones.
 */
package com.synorio.fleet;

public final class TrawlRig {
    public static final double PIVOT_Y = 4.3;
    public static final double BOOM_LENGTH = 3.5;
    public static final double GUIDE_Z = 0.12;
    public static final double REST_ANGLE = 0.4;
    public static final double WORK_ANGLE = 0.95;
    public static final double BRIDLE = 0.4;
    public static final double NET_HEIGHT = 1.2;
    /**
     * The cable length at rest is about 3.876. It serves as the zero point for winchAngle.
     */
    public static final double REST_CABLE_LENGTH =
            Math.hypot(GUIDE_Z, PIVOT_Y + BOOM_LENGTH * Math.cos(REST_ANGLE) - 3.65);

    public record Pose(double boomAngle, double tipX, double tipY, double z, double netX, double netY,
                       double netAngle, double winchAngle) {
        public double ropeLength() {
            return Math.hypot(netX - tipX, netY - tipY);
        }

        public double ropeAngle() {
            return Math.atan2(-(netX - tipX), netY - tipY);
        }
    }

    public static Pose pose(ShipProfile profile, int side, double deployment, double time) {
        // Deployment is clamped to 0..1 and then smoothed: 0.25 becomes 0.15625, and 0.5 stays
        // 0.5.
        double progress = Math.max(0, Math.min(1, deployment));
        progress = progress * progress * (3 - 2 * progress);
        double angle = REST_ANGLE + (WORK_ANGLE - REST_ANGLE) * progress;
        double tipX = side * (profile.width * 0.4 + BOOM_LENGTH * Math.sin(angle));
        double tipY = PIVOT_Y + BOOM_LENGTH * Math.cos(angle);
        double netX = tipX + side * GUIDE_Z;
        // The net drops from 3.65 at rest to 0.7 when fully deployed.
        double netY = 3.65 - 2.95 * progress;
        double rope = Math.hypot(netX - tipX, netY - tipY);
        // winchAngle turns one unit per 0.2 of cable beyond rest. The sway amplitude of netAngle
        // grows from 0.012 to 0.022 with deployment.
        return new Pose(-side * angle, tipX, tipY, -profile.length * 0.2 + GUIDE_Z, netX, netY,
                Math.sin(time * 0.04 + side * 0.7) * (0.012 + 0.01 * progress),
                side * (rope - REST_CABLE_LENGTH) / 0.2);
    }

    private TrawlRig() {
    }
}
