package com.synorio.fleet;

/** Heading, speed and bounds helpers for ships. */
public final class ShipMotion {

    private ShipMotion() {}

    /** Eased helm input (-1, 0 or 1). */
    public static double turn(double previous, int input) {
        // The value moves 14% of the way to the input each tick. From 0 with input 1 it reads
        // 0.14, then 0.26.
        return previous + (input - previous) * 0.14;
    }

    /**
     * Heading change per tick, scaled by speed and hull length. Steering
     * weakens and then inverts when reversing.
     */
    public static double yawStep(double turn, double speed,
                                 ShipProfile profile) {
        // The rate grows from 0.20 at rest to 1.10 at full speed, scaled by 24/length. Reverse
        // reaches 1 at 12% of top speed astern, and the factor 1 - 1.65 = -0.65 inverts steering.
        double forward = Math.min(1.0, Math.abs(speed) / profile.speed);
        double reverse = Math.min(1.0,
                Math.max(0.0, -speed) / (profile.speed * 0.12));
        return turn * (0.20 + forward * 0.9)
                * (24.0 / profile.length) * (1.0 - reverse * 1.65);
    }

    /** Eases the throttle toward the target. */
    public static double throttle(double previous, double input) {
        return previous + (input - previous) * 0.10;
    }

    /** Eases the angular velocity toward the target. */
    public static double angularVelocity(double previous, double target) {
        return previous + (target - previous) * 0.2;
    }

    /** Eases speed toward the throttle target; stops when unpowered or anchored. */
    public static double speed(double previous, double throttle,
                               double maxSpeed, boolean inWater,
                               boolean anchored) {
        double target = inWater && !anchored ? throttle * maxSpeed : 0;
        // Anchoring settles fastest at 0.18 per tick. Coasting or leaving water settles at 0.025.
        double response = anchored ? 0.18
                : Math.abs(throttle) > 0.015 && inWater ? 0.065 : 0.025;
        double next = previous + (target - previous) * response;
        // Easing alone never reaches zero, so tiny speeds snap to rest.
        return Math.abs(next) < 0.00005 ? 0 : next;
    }

    /** Half-extents of the axis-aligned box around a rotated rectangle. */
    public static double[] halfBounds(double width, double length,
                                      double yaw) {
        // Example: width 4 and length 25 at yaw 90 give half extents 12.5 and 2.
        double rad = Math.toRadians(yaw);
        double cos = Math.abs(Math.cos(rad));
        double sin = Math.abs(Math.sin(rad));
        return new double[] {
                (width * cos + length * sin) / 2.0,
                (length * cos + width * sin) / 2.0
        };
    }
}
