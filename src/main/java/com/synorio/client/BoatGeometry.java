/*
 * Static tables of axis-aligned boxes in boat-local coordinates. The three Box arrays pair a
 * block-name material with a position and size to build each boat model. The two Mask arrays use
 * the same box fields without a material and describe collision volumes. Nothing here computes
 * anything: callers read the arrays directly, so the entries and their values are the whole
 * contract. Every table is mirrored about x = 0, with each off-centre entry matched by a twin of
 * equal material and sizes at the negated x. PASSENGER and CARGO share their first 39 rows and
 * differ only in the rows after them.
 */
package com.synorio.client;

/**
 * Local-space box data for the boat models, plus the collision masks of the
 * small and large hulls.
 */
public final class BoatGeometry {
    /**
     * One model box. w, h and d are its sizes along x, y and z, in the same local units as the
     * masks. The tables line up if x, y and z are the box centre. The first PASSENGER row, with x
     * 0 and w 1.860, then spans -0.93 to 0.93, and the side rows at x -1.00 and 1.00, each 0.180
     * wide, sit just outside it at 0.91 to 1.09. material is a plain block-name string that
     * nothing in this class checks.
     */
    public record Box(String material, float x, float y, float z, float w, float h, float d) {}
    /**
     * Collision box with the same geometry fields as Box but no material. Read as centre and
     * depth, the small masks overlap along z with no gaps: the middle one covers -0.95 to 0.95,
     * the next -1.29 to -0.91 and the end one -1.38 to -1.21, narrowing from 1.90 to 1.54 to 0.62
     * wide. LARGE_MASK is SMALL_MASK scaled by 1.6 in x and w, 1.35 in y and h, and 2.1 in z and
     * d, for example 1.90 × 1.6 = 3.04 and 1.10 × 2.1 = 2.31.
     */
    public record Mask(float x, float y, float z, float w, float h, float d) {}

    /** Small ship collision volumes in local coordinates. */
    public static final Mask[] SMALL_MASK = {
            new Mask(0.00f, 0.34f, 0.00f, 1.90f, 0.44f, 1.90f),
            new Mask(0.00f, 0.34f, -1.10f, 1.54f, 0.44f, 0.38f),
            new Mask(0.00f, 0.34f, -1.295f, 0.62f, 0.44f, 0.17f),
            new Mask(0.00f, 0.34f, 1.10f, 1.54f, 0.44f, 0.38f),
            new Mask(0.00f, 0.34f, 1.295f, 0.62f, 0.44f, 0.17f)
    };

    /** Large Ship collision volumes in local coordinates. */
    public static final Mask[] LARGE_MASK = {
            new Mask(0.00f, 0.459f, 0.00f, 3.04f, 0.594f, 3.99f),
            new Mask(0.00f, 0.459f, -2.31f, 2.464f, 0.594f, 0.798f),
            new Mask(0.00f, 0.459f, -2.7195f, 0.992f, 0.594f, 0.357f),
            new Mask(0.00f, 0.459f, 2.31f, 2.464f, 0.594f, 0.798f),
            new Mask(0.00f, 0.459f, 2.7195f, 0.992f, 0.594f, 0.357f)
    };

    /**
     * Private so the class serves only as a holder of static tables. The first 39 LARGE rows, up
     * to and including the first iron_block, are the shared small rows scaled by the same 1.6,
     * 1.35 and 2.1 factors as the masks, for example 0.160 × 1.35 = 0.216 and 2.300 × 2.1 = 4.830.
     * The rows after them have their own values. Because every value is a literal, editing the
     * small rows does not change LARGE or LARGE_MASK.
     */
    private BoatGeometry() {}

    /** Small passenger vessel local-space blocks. */
    public static final Box[] PASSENGER = {
            new Box("spruce_planks", 0.00f, 0.160f, 0.00f, 1.860f, 0.250f, 2.300f),
            new Box("oak_planks", 0.00f, 0.310f, 0.00f, 1.780f, 0.100f, 2.240f),
            new Box("spruce_planks", -1.00f, 0.450f, 0.00f, 0.180f, 0.580f, 1.920f),
            new Box("dark_oak_planks", -1.01f, 0.770f, 0.00f, 0.230f, 0.100f, 2.020f),
            new Box("spruce_planks", -0.85f, 0.440f, -1.08f, 0.220f, 0.560f, 0.380f),
            new Box("dark_oak_planks", -0.85f, 0.750f, -1.08f, 0.250f, 0.100f, 0.400f),
            new Box("spruce_planks", -0.59f, 0.440f, -1.32f, 0.620f, 0.550f, 0.180f),
            new Box("dark_oak_planks", -0.59f, 0.750f, -1.32f, 0.640f, 0.100f, 0.220f),
            new Box("spruce_planks", -0.85f, 0.440f, 1.08f, 0.220f, 0.560f, 0.380f),
            new Box("dark_oak_planks", -0.85f, 0.750f, 1.08f, 0.250f, 0.100f, 0.400f),
            new Box("spruce_planks", -0.59f, 0.440f, 1.32f, 0.620f, 0.550f, 0.180f),
            new Box("dark_oak_planks", -0.59f, 0.750f, 1.32f, 0.640f, 0.100f, 0.220f),
            new Box("spruce_planks", 1.00f, 0.450f, 0.00f, 0.180f, 0.580f, 1.920f),
            new Box("dark_oak_planks", 1.01f, 0.770f, 0.00f, 0.230f, 0.100f, 2.020f),
            new Box("spruce_planks", 0.85f, 0.440f, -1.08f, 0.220f, 0.560f, 0.380f),
            new Box("dark_oak_planks", 0.85f, 0.750f, -1.08f, 0.250f, 0.100f, 0.400f),
            new Box("spruce_planks", 0.59f, 0.440f, -1.32f, 0.620f, 0.550f, 0.180f),
            new Box("dark_oak_planks", 0.59f, 0.750f, -1.32f, 0.640f, 0.100f, 0.220f),
            new Box("spruce_planks", 0.85f, 0.440f, 1.08f, 0.220f, 0.560f, 0.380f),
            new Box("dark_oak_planks", 0.85f, 0.750f, 1.08f, 0.250f, 0.100f, 0.400f),
            new Box("spruce_planks", 0.59f, 0.440f, 1.32f, 0.620f, 0.550f, 0.180f),
            new Box("dark_oak_planks", 0.59f, 0.750f, 1.32f, 0.640f, 0.100f, 0.220f),
            new Box("spruce_planks", 0.00f, 0.440f, -1.40f, 0.650f, 0.550f, 0.160f),
            new Box("dark_oak_planks", 0.00f, 0.750f, -1.40f, 0.700f, 0.100f, 0.200f),
            new Box("spruce_planks", 0.00f, 0.160f, -1.255f, 1.640f, 0.250f, 0.210f),
            new Box("oak_planks", 0.00f, 0.310f, -1.20f, 1.500f, 0.100f, 0.160f),
            new Box("spruce_planks", 0.00f, 0.160f, -1.42f, 0.650f, 0.250f, 0.120f),
            new Box("oak_planks", 0.00f, 0.310f, -1.35f, 0.580f, 0.100f, 0.140f),
            new Box("spruce_planks", 0.00f, 0.440f, 1.40f, 0.650f, 0.550f, 0.160f),
            new Box("dark_oak_planks", 0.00f, 0.750f, 1.40f, 0.700f, 0.100f, 0.200f),
            new Box("spruce_planks", 0.00f, 0.160f, 1.255f, 1.640f, 0.250f, 0.210f),
            new Box("oak_planks", 0.00f, 0.310f, 1.20f, 1.500f, 0.100f, 0.160f),
            new Box("spruce_planks", 0.00f, 0.160f, 1.42f, 0.650f, 0.250f, 0.120f),
            new Box("oak_planks", 0.00f, 0.310f, 1.35f, 0.580f, 0.100f, 0.140f),
            new Box("dark_oak_planks", 0.00f, 0.050f, -0.85f, 1.940f, 0.110f, 0.100f),
            new Box("dark_oak_planks", 0.00f, 0.050f, 0.00f, 1.940f, 0.110f, 0.100f),
            new Box("dark_oak_planks", 0.00f, 0.050f, 0.85f, 1.940f, 0.110f, 0.100f),
            new Box("dark_oak_planks", 0.00f, 0.650f, -1.45f, 0.180f, 0.600f, 0.180f),
            new Box("iron_block", 0.00f, 0.990f, -1.45f, 0.230f, 0.100f, 0.230f),
            new Box("oak_planks", 0.00f, 0.500f, -0.60f, 1.720f, 0.140f, 0.420f),
            new Box("spruce_planks", 0.00f, 0.400f, -0.60f, 0.180f, 0.220f, 0.340f),
            new Box("oak_planks", 0.00f, 0.500f, 0.60f, 1.720f, 0.140f, 0.420f),
            new Box("spruce_planks", 0.00f, 0.400f, 0.60f, 0.180f, 0.220f, 0.340f),
            new Box("stripped_spruce_log", -0.94f, 1.400f, -1.02f, 0.100f, 1.440f, 0.100f),
            new Box("stripped_spruce_log", -0.94f, 1.400f, 1.02f, 0.100f, 1.440f, 0.100f),
            new Box("stripped_spruce_log", 0.94f, 1.400f, -1.02f, 0.100f, 1.440f, 0.100f),
            new Box("stripped_spruce_log", 0.94f, 1.400f, 1.02f, 0.100f, 1.440f, 0.100f),
            new Box("cyan_wool", -0.80f, 2.160f, 0.00f, 0.400f, 0.100f, 2.380f),
            new Box("white_wool", -0.40f, 2.240f, 0.00f, 0.400f, 0.100f, 2.380f),
            new Box("cyan_wool", 0.00f, 2.240f, 0.00f, 0.400f, 0.100f, 2.380f),
            new Box("white_wool", 0.40f, 2.240f, 0.00f, 0.400f, 0.100f, 2.380f),
            new Box("cyan_wool", 0.80f, 2.160f, 0.00f, 0.400f, 0.100f, 2.380f),
            new Box("dark_oak_planks", 0.00f, 2.070f, -1.10f, 2.040f, 0.090f, 0.100f),
            new Box("dark_oak_planks", 0.00f, 2.070f, 1.10f, 2.040f, 0.090f, 0.100f)
    };

    /** Small cargo vessel local-space blocks. */
    public static final Box[] CARGO = {
            new Box("spruce_planks", 0.00f, 0.160f, 0.00f, 1.860f, 0.250f, 2.300f),
            new Box("oak_planks", 0.00f, 0.310f, 0.00f, 1.780f, 0.100f, 2.240f),
            new Box("spruce_planks", -1.00f, 0.450f, 0.00f, 0.180f, 0.580f, 1.920f),
            new Box("dark_oak_planks", -1.01f, 0.770f, 0.00f, 0.230f, 0.100f, 2.020f),
            new Box("spruce_planks", -0.85f, 0.440f, -1.08f, 0.220f, 0.560f, 0.380f),
            new Box("dark_oak_planks", -0.85f, 0.750f, -1.08f, 0.250f, 0.100f, 0.400f),
            new Box("spruce_planks", -0.59f, 0.440f, -1.32f, 0.620f, 0.550f, 0.180f),
            new Box("dark_oak_planks", -0.59f, 0.750f, -1.32f, 0.640f, 0.100f, 0.220f),
            new Box("spruce_planks", -0.85f, 0.440f, 1.08f, 0.220f, 0.560f, 0.380f),
            new Box("dark_oak_planks", -0.85f, 0.750f, 1.08f, 0.250f, 0.100f, 0.400f),
            new Box("spruce_planks", -0.59f, 0.440f, 1.32f, 0.620f, 0.550f, 0.180f),
            new Box("dark_oak_planks", -0.59f, 0.750f, 1.32f, 0.640f, 0.100f, 0.220f),
            new Box("spruce_planks", 1.00f, 0.450f, 0.00f, 0.180f, 0.580f, 1.920f),
            new Box("dark_oak_planks", 1.01f, 0.770f, 0.00f, 0.230f, 0.100f, 2.020f),
            new Box("spruce_planks", 0.85f, 0.440f, -1.08f, 0.220f, 0.560f, 0.380f),
            new Box("dark_oak_planks", 0.85f, 0.750f, -1.08f, 0.250f, 0.100f, 0.400f),
            new Box("spruce_planks", 0.59f, 0.440f, -1.32f, 0.620f, 0.550f, 0.180f),
            new Box("dark_oak_planks", 0.59f, 0.750f, -1.32f, 0.640f, 0.100f, 0.220f),
            new Box("spruce_planks", 0.85f, 0.440f, 1.08f, 0.220f, 0.560f, 0.380f),
            new Box("dark_oak_planks", 0.85f, 0.750f, 1.08f, 0.250f, 0.100f, 0.400f),
            new Box("spruce_planks", 0.59f, 0.440f, 1.32f, 0.620f, 0.550f, 0.180f),
            new Box("dark_oak_planks", 0.59f, 0.750f, 1.32f, 0.640f, 0.100f, 0.220f),
            new Box("spruce_planks", 0.00f, 0.440f, -1.40f, 0.650f, 0.550f, 0.160f),
            new Box("dark_oak_planks", 0.00f, 0.750f, -1.40f, 0.700f, 0.100f, 0.200f),
            new Box("spruce_planks", 0.00f, 0.160f, -1.255f, 1.640f, 0.250f, 0.210f),
            new Box("oak_planks", 0.00f, 0.310f, -1.20f, 1.500f, 0.100f, 0.160f),
            new Box("spruce_planks", 0.00f, 0.160f, -1.42f, 0.650f, 0.250f, 0.120f),
            new Box("oak_planks", 0.00f, 0.310f, -1.35f, 0.580f, 0.100f, 0.140f),
            new Box("spruce_planks", 0.00f, 0.440f, 1.40f, 0.650f, 0.550f, 0.160f),
            new Box("dark_oak_planks", 0.00f, 0.750f, 1.40f, 0.700f, 0.100f, 0.200f),
            new Box("spruce_planks", 0.00f, 0.160f, 1.255f, 1.640f, 0.250f, 0.210f),
            new Box("oak_planks", 0.00f, 0.310f, 1.20f, 1.500f, 0.100f, 0.160f),
            new Box("spruce_planks", 0.00f, 0.160f, 1.42f, 0.650f, 0.250f, 0.120f),
            new Box("oak_planks", 0.00f, 0.310f, 1.35f, 0.580f, 0.100f, 0.140f),
            new Box("dark_oak_planks", 0.00f, 0.050f, -0.85f, 1.940f, 0.110f, 0.100f),
            new Box("dark_oak_planks", 0.00f, 0.050f, 0.00f, 1.940f, 0.110f, 0.100f),
            new Box("dark_oak_planks", 0.00f, 0.050f, 0.85f, 1.940f, 0.110f, 0.100f),
            new Box("dark_oak_planks", 0.00f, 0.650f, -1.45f, 0.180f, 0.600f, 0.180f),
            new Box("iron_block", 0.00f, 0.990f, -1.45f, 0.230f, 0.100f, 0.230f),
            new Box("oak_planks", 0.00f, 0.500f, -0.63f, 1.720f, 0.140f, 0.420f),
            new Box("spruce_planks", 0.00f, 0.400f, -0.63f, 0.180f, 0.220f, 0.340f),
            new Box("oak_planks", -0.46f, 0.710f, 0.58f, 0.820f, 0.720f, 0.900f),
            new Box("dark_oak_planks", -0.46f, 1.080f, 0.58f, 0.860f, 0.080f, 0.940f),
            new Box("iron_block", -0.46f, 0.800f, 0.11f, 0.130f, 0.200f, 0.040f),
            new Box("spruce_planks", -0.75f, 0.730f, 0.10f, 0.070f, 0.620f, 0.045f),
            new Box("spruce_planks", -0.17f, 0.730f, 0.10f, 0.070f, 0.620f, 0.045f),
            new Box("oak_planks", 0.46f, 0.710f, 0.58f, 0.820f, 0.720f, 0.900f),
            new Box("dark_oak_planks", 0.46f, 1.080f, 0.58f, 0.860f, 0.080f, 0.940f),
            new Box("iron_block", 0.46f, 0.800f, 0.11f, 0.130f, 0.200f, 0.040f),
            new Box("spruce_planks", 0.17f, 0.730f, 0.10f, 0.070f, 0.620f, 0.045f),
            new Box("spruce_planks", 0.75f, 0.730f, 0.10f, 0.070f, 0.620f, 0.045f)
    };

    /** Large ship local-space blocks. */
    public static final Box[] LARGE = {
            new Box("spruce_planks", 0.000f, 0.216f, 0.000f, 2.976f, 0.3375f, 4.830f),
            new Box("oak_planks", 0.000f, 0.4185f, 0.000f, 2.848f, 0.1350f, 4.704f),
            new Box("spruce_planks", -1.600f, 0.6075f, 0.000f, 0.288f, 0.7830f, 4.032f),
            new Box("dark_oak_planks", -1.616f, 1.0395f, 0.000f, 0.368f, 0.1350f, 4.242f),
            new Box("spruce_planks", -1.360f, 0.5940f, -2.268f, 0.352f, 0.7560f, 0.798f),
            new Box("dark_oak_planks", -1.360f, 1.0125f, -2.268f, 0.400f, 0.1350f, 0.840f),
            new Box("spruce_planks", -0.944f, 0.5940f, -2.772f, 0.992f, 0.7425f, 0.378f),
            new Box("dark_oak_planks", -0.944f, 1.0125f, -2.772f, 1.024f, 0.1350f, 0.462f),
            new Box("spruce_planks", -1.360f, 0.5940f, 2.268f, 0.352f, 0.7560f, 0.798f),
            new Box("dark_oak_planks", -1.360f, 1.0125f, 2.268f, 0.400f, 0.1350f, 0.840f),
            new Box("spruce_planks", -0.944f, 0.5940f, 2.772f, 0.992f, 0.7425f, 0.378f),
            new Box("dark_oak_planks", -0.944f, 1.0125f, 2.772f, 1.024f, 0.1350f, 0.462f),
            new Box("spruce_planks", 1.600f, 0.6075f, 0.000f, 0.288f, 0.7830f, 4.032f),
            new Box("dark_oak_planks", 1.616f, 1.0395f, 0.000f, 0.368f, 0.1350f, 4.242f),
            new Box("spruce_planks", 1.360f, 0.5940f, -2.268f, 0.352f, 0.7560f, 0.798f),
            new Box("dark_oak_planks", 1.360f, 1.0125f, -2.268f, 0.400f, 0.1350f, 0.840f),
            new Box("spruce_planks", 0.944f, 0.5940f, -2.772f, 0.992f, 0.7425f, 0.378f),
            new Box("dark_oak_planks", 0.944f, 1.0125f, -2.772f, 1.024f, 0.1350f, 0.462f),
            new Box("spruce_planks", 1.360f, 0.5940f, 2.268f, 0.352f, 0.7560f, 0.798f),
            new Box("dark_oak_planks", 1.360f, 1.0125f, 2.268f, 0.400f, 0.1350f, 0.840f),
            new Box("spruce_planks", 0.944f, 0.5940f, 2.772f, 0.992f, 0.7425f, 0.378f),
            new Box("dark_oak_planks", 0.944f, 1.0125f, 2.772f, 1.024f, 0.1350f, 0.462f),
            new Box("spruce_planks", 0.000f, 0.5940f, -2.940f, 1.040f, 0.7425f, 0.336f),
            new Box("dark_oak_planks", 0.000f, 1.0125f, -2.940f, 1.120f, 0.1350f, 0.420f),
            new Box("spruce_planks", 0.000f, 0.216f, -2.6355f, 2.624f, 0.3375f, 0.441f),
            new Box("oak_planks", 0.000f, 0.4185f, -2.520f, 2.400f, 0.1350f, 0.336f),
            new Box("spruce_planks", 0.000f, 0.216f, -2.982f, 1.040f, 0.3375f, 0.252f),
            new Box("oak_planks", 0.000f, 0.4185f, -2.835f, 0.928f, 0.1350f, 0.294f),
            new Box("spruce_planks", 0.000f, 0.5940f, 2.940f, 1.040f, 0.7425f, 0.336f),
            new Box("dark_oak_planks", 0.000f, 1.0125f, 2.940f, 1.120f, 0.1350f, 0.420f),
            new Box("spruce_planks", 0.000f, 0.216f, 2.6355f, 2.624f, 0.3375f, 0.441f),
            new Box("oak_planks", 0.000f, 0.4185f, 2.520f, 2.400f, 0.1350f, 0.336f),
            new Box("spruce_planks", 0.000f, 0.216f, 2.982f, 1.040f, 0.3375f, 0.252f),
            new Box("oak_planks", 0.000f, 0.4185f, 2.835f, 0.928f, 0.1350f, 0.294f),
            new Box("dark_oak_planks", 0.000f, 0.0675f, -1.785f, 3.104f, 0.1485f, 0.210f),
            new Box("dark_oak_planks", 0.000f, 0.0675f, 0.000f, 3.104f, 0.1485f, 0.210f),
            new Box("dark_oak_planks", 0.000f, 0.0675f, 1.785f, 3.104f, 0.1485f, 0.210f),
            new Box("dark_oak_planks", 0.000f, 0.8775f, -3.045f, 0.288f, 0.8100f, 0.378f),
            new Box("iron_block", 0.000f, 1.3365f, -3.045f, 0.368f, 0.1350f, 0.483f),
            new Box("oak_planks", 0.000f, 0.7400f, -1.350f, 2.850f, 0.1600f, 0.460f),
            new Box("spruce_planks", -0.900f, 0.5700f, -1.350f, 0.160f, 0.3000f, 0.340f),
            new Box("spruce_planks", 0.900f, 0.5700f, -1.350f, 0.160f, 0.3000f, 0.340f),
            new Box("oak_planks", 0.000f, 0.7400f, -0.150f, 2.850f, 0.1600f, 0.460f),
            new Box("spruce_planks", -0.900f, 0.5700f, -0.150f, 0.160f, 0.3000f, 0.340f),
            new Box("spruce_planks", 0.900f, 0.5700f, -0.150f, 0.160f, 0.3000f, 0.340f),
            new Box("oak_planks", 0.000f, 0.7400f, 1.050f, 2.850f, 0.1600f, 0.460f),
            new Box("spruce_planks", -0.900f, 0.5700f, 1.050f, 0.160f, 0.3000f, 0.340f),
            new Box("spruce_planks", 0.900f, 0.5700f, 1.050f, 0.160f, 0.3000f, 0.340f),
            new Box("stripped_spruce_log", -1.500f, 1.8500f, -1.850f, 0.140f, 1.6800f, 0.140f),
            new Box("stripped_spruce_log", -1.500f, 1.8500f, 0.000f, 0.140f, 1.6800f, 0.140f),
            new Box("stripped_spruce_log", -1.500f, 1.8500f, 1.850f, 0.140f, 1.6800f, 0.140f),
            new Box("stripped_spruce_log", 1.500f, 1.8500f, -1.850f, 0.140f, 1.6800f, 0.140f),
            new Box("stripped_spruce_log", 1.500f, 1.8500f, 0.000f, 0.140f, 1.6800f, 0.140f),
            new Box("stripped_spruce_log", 1.500f, 1.8500f, 1.850f, 0.140f, 1.6800f, 0.140f),
            new Box("blue_wool", -1.410f, 2.7500f, 0.000f, 0.470f, 0.1200f, 4.000f),
            new Box("white_wool", -0.940f, 2.8500f, 0.000f, 0.470f, 0.1200f, 4.000f),
            new Box("blue_wool", -0.470f, 2.8500f, 0.000f, 0.470f, 0.1200f, 4.000f),
            new Box("white_wool", 0.000f, 2.8500f, 0.000f, 0.470f, 0.1200f, 4.000f),
            new Box("blue_wool", 0.470f, 2.8500f, 0.000f, 0.470f, 0.1200f, 4.000f),
            new Box("white_wool", 0.940f, 2.8500f, 0.000f, 0.470f, 0.1200f, 4.000f),
            new Box("blue_wool", 1.410f, 2.7500f, 0.000f, 0.470f, 0.1200f, 4.000f),
            new Box("dark_oak_planks", 0.000f, 2.6700f, -1.920f, 3.350f, 0.1200f, 0.150f),
            new Box("dark_oak_planks", 0.000f, 2.6700f, 1.920f, 3.350f, 0.1200f, 0.150f),
            new Box("oak_planks", -0.620f, 0.8000f, -2.240f, 1.000f, 0.6400f, 0.640f),
            new Box("dark_oak_planks", -0.620f, 1.1500f, -2.240f, 1.040f, 0.0900f, 0.680f),
            new Box("iron_block", -0.620f, 0.9000f, -1.900f, 0.160f, 0.2000f, 0.050f),
            new Box("oak_planks", 0.620f, 0.8000f, -2.240f, 1.000f, 0.6400f, 0.640f),
            new Box("dark_oak_planks", 0.620f, 1.1500f, -2.240f, 1.040f, 0.0900f, 0.680f),
            new Box("iron_block", 0.620f, 0.9000f, -1.900f, 0.160f, 0.2000f, 0.050f),
            new Box("oak_planks", -0.620f, 0.8000f, 2.240f, 1.000f, 0.6400f, 0.640f),
            new Box("dark_oak_planks", -0.620f, 1.1500f, 2.240f, 1.040f, 0.0900f, 0.680f),
            new Box("iron_block", -0.620f, 0.9000f, 1.900f, 0.160f, 0.2000f, 0.050f),
            new Box("oak_planks", 0.620f, 0.8000f, 2.240f, 1.000f, 0.6400f, 0.640f),
            new Box("dark_oak_planks", 0.620f, 1.1500f, 2.240f, 1.040f, 0.0900f, 0.680f),
            new Box("iron_block", 0.620f, 0.9000f, 1.900f, 0.160f, 0.2000f, 0.050f)
    };
}
