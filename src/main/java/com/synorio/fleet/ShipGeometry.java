/*
 * Builds a ship model for a ShipProfile as an ordered list of named nodes, each with a position, a
 * rotation and axis-aligned material boxes placed in that node's frame. The private constructor
 * does all the work. node() appends a node and makes it current, and every box() call lands in
 * whichever node is current, so a helper that opens sub-nodes must reset current before adding
 * more boxes to an earlier node. The hull outline comes from width(), and edge() and gunPort()
 * query that outline and the gun spacing so that bulwarks, rails and fittings fit around them.
 */
package com.synorio.fleet;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public final class ShipGeometry {
    /**
     * Used only by chainScale below, as the divisor that turns a clamped drop into a stretch
     * ratio.
     */
    public static final double CHAIN_LENGTH = 0.86;
    public static final double ANCHOR_TRAVEL = 2.3;

    // Stretch factor for the anchor chain; drop is clamped to [0, 1].
    public static double chainScale(double drop) {
        // Worked example: drop 0.5 gives 1 + 0.5 * 2.3 / 0.86 ≈ 2.34; drop 1 or more gives about
        // 3.67; drop 0 or less gives exactly 1.
        return 1.0 + Math.max(0.0, Math.min(1.0, drop)) * ANCHOR_TRAVEL / CHAIN_LENGTH;
    }

    public enum Material { OAK, DARK, COPPER, IRON, CLOTH, BLACK, RED, GLASS, ROPE, LIGHT, GREEN, WHITE }

    /**
     * x, y and z are the centre of the box in its node's frame, and w, h and d are its full sizes,
     * as box() computes them.
     */
    public record Box(Material material, double x, double y, double z, double w, double h, double d) {}

    /**
     * rx, ry and rz receive the pitch, yaw and roll passed to node(); boxes is the mutable list
     * that box() appends to while this node is current.
     */
    public record Node(String name, double x, double y, double z, double rx, double ry, double rz, List<Box> boxes) {}

    /**
     * Nodes in creation order; build() returns this list itself.
     */
    private final List<Node> nodes = new ArrayList<>();
    /**
     * Target of every box() call; replaced by each node() call and reset by hand where boxes must
     * go back to an earlier node.
     */
    private Node current;
    /**
     * Counter that gives each rigging node a distinct suffix.
     */
    private int ropes;

    /**
     * Each call runs a fresh constructor, so no state carries over between ships.
     */
    public static List<Node> build(ShipProfile p) {
        return new ShipGeometry(p).nodes;
    }

    private Node node(String n, double x, double y, double z) {
        return node(n, x, y, z, 0, 0, 0);
    }

    private Node node(String n, double x, double y, double z, double pitch, double yaw, double roll) {
        current = new Node(n, x, y, z, pitch, yaw, roll, new ArrayList<>());
        nodes.add(current);
        return current;
    }

    private void box(Material m, double x, double y, double z, double w, double h, double d) {
        // Each axis is cut into ceil(size) equal cells, so no emitted box is larger than one unit
        // on any axis. For example, w = 2.5 gives nx = 3 cells of about 0.833, centred at x -
        // 0.833, x and x + 0.833. A zero or negative size gives a count of zero or less, and no
        // boxes are emitted.
        int nx = (int) Math.ceil(w), ny = (int) Math.ceil(h), nz = (int) Math.ceil(d);
        for (int ix = 0; ix < nx; ix++)
            for (int iy = 0; iy < ny; iy++)
                for (int iz = 0; iz < nz; iz++)
                    current.boxes.add(new Box(
                            m,
                            x - w / 2 + w / nx * (ix + .5),
                            y - h / 2 + h / ny * (iy + .5),
                            z - d / 2 + d / nz * (iz + .5),
                            w / nx,
                            h / ny,
                            d / nz
                    ));
    }

    /**
     * Full hull width at position z along the length. The middle is at p.width, positive z tapers
     * steeply, and negative z, where the rudder is hung, tapers gently.
     */
    private double width(ShipProfile p, double z) {
        // t runs from -1 at one end of the hull to 1 at the other.
        double t = z / (p.length / 2);
        // For example, at t = 1 the factor is 1 - 0.5 * 1.65 = 0.175 of the full width.
        if (t > .5) return p.width * (1 - (t - .5) * 1.65);
        // For example, at t = -1 the factor is 1 - 0.38 * 0.65 ≈ 0.753 of the full width.
        if (t < -.62) return p.width * (1 - (-t - .62) * .65);
        return p.width;
    }


    /**
     * Returns the smallest half-width among the hull slices that overlap the open range (a, b),
     * capped at p.width / 2. Callers use it to keep fittings inboard where the hull narrows.
     */
    private double edge(ShipProfile p, double a, double b) {
        // Uses the same slicing as the constructor, so the result matches the hull boxes that were
        // actually built.
        int slices = (int) Math.ceil(p.length);
        double d = p.length / slices, result = p.width / 2;
        for (int i = 0; i < slices; i++) {
            double c0 = -p.length / 2 + i * d, c1 = c0 + d;
            // A slice counts if it overlaps the range at all, and each slice is measured at its
            // midpoint.
            if (c1 > a && c0 < b) result = Math.min(result, width(p, (c0 + c1) / 2) / 2);
        }
        return result;
    }

    /**
     * True when the range [a, b] overlaps any gun port. A port is 1.1 wide around each gun
     * position; with zero guns the result is always false.
     */
    private boolean gunPort(ShipProfile p, double a, double b) {
        for (int g = 0; g < p.guns; g++) {
            // Guns are centred on z = 0 and spaced 2.1 apart. For example, 3 guns sit at -2.1, 0
            // and 2.1.
            double gun = (g - (p.guns - 1) / 2.0) * 2.1;
            if (b > gun - .55 && a < gun + .55) return true;
        }
        return false;
    }

    /**
     * Builds the bulwark for one side of one hull slice [A, B]. The slice is split at the gun-port
     * edges, so each piece is either entirely inside or entirely outside a port.
     */
    private void bulwark(ShipProfile p, int side, double w, double A, double B) {
        // A sorted set orders the cut points and drops duplicates, so no zero-length pieces are
        // produced.
        TreeSet<Double> cuts = new TreeSet<>();
        cuts.add(A);
        cuts.add(B);
        for (int g = 0; g < p.guns; g++) {
            double gun = (g - (p.guns - 1) / 2.0) * 2.1;
            // Only edges strictly inside the slice are added; A and B already bound it.
            for (double x : new double[]{gun - .55, gun + .55}) if (x > A && x < B) cuts.add(x);
        }
        Double last = null;
        for (Double end : cuts) {
            if (last != null) {
                double z = (last + end) / 2, depth = end - last;
                // Each piece lies wholly inside or outside a port, so testing its midpoint is
                // enough.
                boolean gun = gunPort(p, z, z);
                // Pieces at a port are built lower, and only pieces away from ports get the dark
                // cap rail.
                double h = gun ? .27 : .44;
                box(Material.OAK, side * (w / 2 - .12), ShipDeck.HEIGHT + h / 2, z, .24, h, depth);
                if (!gun) box(Material.DARK, side * (w / 2 - .1), 1.65, z, .3, .12, depth);
            }
            last = end;
        }
    }

    private ShipGeometry(ShipProfile p) {
        // The hull node is built in ceil(length) slices, each at its own width. For example,
        // length 10.5 gives 11 slices of about 0.955.
        node("hull", 0, 0, 0);
        int slices = (int) Math.ceil(p.length);
        for (int i = 0; i < slices; i++) {
            // z is the slice centre, measured from -length/2.
            double z = -p.length / 2 + (i + .5) * p.length / slices;
            double w = width(p, z);
            double dz = p.length / slices;
            // Dark bottom at 76% of the slice width, then the deck planking at full width.
            box(Material.DARK, 0, -.1, z, w * .76, .5, dz);
            box(Material.OAK, 0, 1.05, z, w, .2, dz);

            for (int side : new int[]{-1, 1}) {
                // The side planking stacks three layers (dark, copper band, dark), set 0.15 in
                // from the hull edge.
                box(Material.DARK, side * (w / 2 - .15), .0275, z, .30, .075, dz);
                box(Material.COPPER, side * (w / 2 - .15), .13, z, .30, .13, dz);
                box(Material.DARK, side * (w / 2 - .15), .5725, z, .30, .755, dz);
                bulwark(p, side, w, z - dz / 2, z + dz / 2);
                // Slices 0, 3, 6 and so on get an outboard iron fitting, except where it would
                // overlap a gun port.
                if (i % 3 == 0 && !gunPort(p, z - .05, z + .05))
                    box(Material.IRON, side * (w / 2 + .02), 1.37, z, .04, .44, .1);
            }
            // Fill between the two side walls, 0.3 in from each edge.
            box(Material.DARK, 0, .47, z, w - .6, .96, dz);
        }
        for (int side : new int[]{-1, 1}) {
            // End walls use the width at the centre of the outermost slice, which matches the
            // width of the hull boxes there.
            double w = width(p, side * (p.length / 2 - p.length / slices / 2.0));
            double z = side * (p.length / 2 - .12);
            box(Material.OAK, 0, 1.37, z, w - .48, .44, .24);
            box(Material.DARK, 0, 1.65, z, w - .5, .12, .3);
        }
        // Centre deck strip with an iron rail on each side.
        box(Material.DARK, 0, 1.18, 0, p.width * .36, .1, 2.5);
        for (int side : new int[]{-1, 1}) box(Material.IRON, side * p.width * .13, 1.24, 0, .1, .05, 2.55);

        // Living cabin toward the negative-z end of the ship; only the galleon gets the high
        // variant with roof railing and stair.
        cabin(p, -p.length * .34, p.width * .68, p.length * .19, p == ShipProfile.GALLEON, false);

        node("fittings", 0, 0, 0);
        for (int side : new int[]{-1, 1}) {
            for (double z : new double[]{-p.length * .465, p.length * .34}) {
                // x is the smaller of a fixed fraction of the width and the half-width over the
                // fitting's footprint less 0.635, so near the tapered ends the post moves inboard.
                double x = Math.min(p.width * .32, edge(p, z - .19, z + .19) - .635);
                box(Material.DARK, side * x, 1.45, z, .38, .60, .38);
                box(Material.IRON, side * x, 1.80, z, .65, .13, .15);
            }
            double sx = p.length * .38;
            double x = Math.min(p.width * .22, edge(p, sx - .33, sx + .33) - .66);
            barrel(side * x, 1.55, sx);
            // One carriage per gun on each side, at the same z spacing that gunPort() uses.
            for (int gun = 0; gun < p.guns; gun++) {
                double gz = (gun - (p.guns - 1) / 2.0) * 2.1;
                box(Material.DARK, side * (p.width / 2 - .8), 1.35, gz, 1.0, .36, .7);
                for (int wheel : new int[]{-1, 1}) box(Material.IRON, side * (p.width / 2 - .8), 1.33, gz + wheel * .38, .6, .36, .15);
            }
        }
        chair(0, p.helmZ());
        // Seat 0 is the helm chair. The others alternate sides, starting at -seatX, and move 1.6
        // forward in z every two seats. For example, seats 1 and 2 share a row, and seat 3 starts
        // the next one.
        for (int i = 1; i < p.seats; i++) chair((i % 2 == 0 ? 1 : -1) * p.seatX(), -p.length * .12 + ((i - 1) / 2) * 1.6);

        // Each barrel gets its own node, named by side and index, so it can be placed apart from
        // the hull.
        for (int side : new int[]{-1, 1}) for (int i = 0; i < p.guns; i++) {
            node("cannon_" + side + "_" + i, side * (p.width / 2 - .35), 1.68, (i - (p.guns - 1) / 2.0) * 2.1);
            box(Material.IRON, side * .12, 0, 0, 1.5, .36, .38);
            box(Material.BLACK, side * .9, 0, 0, .08, .30, .30);
            box(Material.COPPER, -side * .58, 0, 0, .2, .42, .44);
        }

        // The wheel hub sits 0.65 beyond helmZ: 8 spokes of 6 blocks each, then a 24-block rim at
        // radius 0.45.
        node("helm", 0, 2, p.helmZ() + .65);
        box(Material.COPPER, 0, 0, 0, .28, .28, .28);
        for (int i = 0; i < 8; i++) {
            double a = i * Math.PI / 4;
            for (int j = 1; j <= 6; j++)
                box(Material.DARK, Math.cos(a) * j * .09, Math.sin(a) * j * .09, 0, .12, .12, .10);
        }
        for (int i = 0; i < 24; i++)
            box(Material.COPPER, Math.cos(i * Math.PI / 12) * .45, Math.sin(i * Math.PI / 12) * .45, 0, .13, .13, .12);
        // The helm post is a separate node at the origin, so its box uses absolute coordinates.
        node("helm_base", 0, 0, 0);
        box(Material.DARK, 0, 1.53, p.helmZ() + .65, .2, .75, .22);

        // The rudder node is hung just past the negative-z end of the hull.
        node("rudder", 0, .05, -p.length / 2 - .08);
        box(Material.DARK, 0, -.15, -.55, .22, 1.30, 1.10);
        box(Material.IRON, 0, 0, -.06, .30, 1.50, .16);

        Node fairleads = node("fairleads", 0, 0, 0);
        // Both anchors sit at 22% of the length and 0.18 outside the full half-width.
        double anchorZ = p.length * .22, anchorX = p.width / 2 + .18;
        for (int side : new int[]{-1, 1}) {
            // current is reset each pass because the chain and anchor nodes from the previous side
            // replaced it.
            current = fairleads;
            double hull = edge(p, anchorZ - .1, anchorZ + .1);
            double aperture = hull - .12;
            // The fairlead spans from 0.12 inside the hull edge out to the anchor. For example,
            // hull = 2.0 and anchorX = 2.18 give a centre of 2.03 and a width of 0.40.
            box(Material.IRON, side * ((aperture + anchorX) / 2), 1.775, anchorZ, anchorX - aperture + .1, .13, .2);
            node("chain_" + side, side * anchorX, 1.65, anchorZ);
            // Seven links hang 0.13 apart, alternately offset by 0.025 in x.
            for (int link = 0; link < 7; link++) box(Material.IRON, (link % 2) * .025, -link * .13, 0, .09, .16, .09);
            // The anchor node is turned a quarter turn about y, in opposite directions on the two
            // sides.
            node("anchor_" + side, side * anchorX, .70, anchorZ, 0, side * Math.PI / 2, 0);
            box(Material.IRON, 0, -.30, 0, .12, .75, .12);
            box(Material.IRON, 0, .07, 0, .45, .1, .1);
            for (int side2 : new int[]{-1, 1}) {
                box(Material.IRON, side2 * .22, -.62, 0, .5, .12, .16);
                box(Material.IRON, side2 * .44, -.48, 0, .12, .32, .16);
            }
        }

        for (int m = 0; m < p.masts; m++) mast(p, m);

        if (p == ShipProfile.MERCHANT) {
            node("merchant_cargo", 0, 0, 0);
            for (int row = 0; row < 3; row++) for (int side : new int[]{-1, 1}) {
                double x = side * p.width * .22, z = p.length * .12 + row * 1.55;
                box(Material.OAK, x, 1.75, z, 1.3, 1.2, 1.25);
                box(Material.IRON, x, 1.76, z, .12, 1.24, 1.29);
                if (row == 0) box(Material.DARK, x, 2.75, z, 1.1, .8, 1.05);
            }
        }

        if (p.engine) {
            // Powered ships get a pilot house at positive z with consoles instead of a galley,
            // then the engine block, funnel and cap.
            cabin(p, p.length * .20, p.width * .55, 4.1, false, true);
            node("engine", 0, 0, 0);
            box(Material.IRON, 0, 2, -p.length * .10, 2.0, 1.6, p == ShipProfile.TRAWLER ? 1.6 : 2.1);
            box(Material.BLACK, 0, 4.1, -p.length * .10, .8, 3.2, .8);
            box(Material.COPPER, 0, 5.65, -p.length * .10, 1.0, .2, 1.0);
            if (p == ShipProfile.STEAMER) {
                for (int side : new int[]{-1, 1}) wheel(p, side);
                node("upper_walkway", 0, 0, 0);
                // Raised deck over the engine, with railings and support posts.
                box(Material.WHITE, 0, 4.05, -p.length * .10, p.width * .65, .16, p.length * .40);
                for (int side : new int[]{-1, 1}) {
                    box(Material.COPPER, side * p.width * .32, 4.70, -p.length * .10, .10, .12, p.length * .40);
                    for (int post = 0; post < 7; post++) {
                        // Seven posts are spread evenly over the walkway length of 0.40 * length,
                        // from -0.30 * length to 0.10 * length.
                        double z = -p.length * .30 + post * p.length * .40 / 6;
                        box(Material.WHITE, side * p.width * .32, 4.40, z, .10, .65, .10);
                        // Tall supports go only on even-numbered posts past the threshold. For
                        // example, with length 20 the posts at -6, -3.33, -0.67 and 2 are tested
                        // against -4.7, so post 0 never gets a support.
                        if (post % 2 == 0 && z > -p.length * .245 + .2)
                            box(Material.WHITE, side * p.width * .30, 2.60, z, .14, 2.80, .14);
                    }
                }
            } else {
                // Any powered profile other than the steamer gets the trawling rig.
                trawl(p);
            }
        }
        node("lamps", 0, 0, 0);
        for (int side : new int[]{-1, 1}) for (double z : new double[]{-p.length * .30, p.length * .22}) {
            box(Material.DARK, side * p.width * .39, 2.15, z, .1, 1.1, .1);
            box(Material.LIGHT, side * p.width * .39, 2.68, z, .24, .30, .24);
            box(Material.COPPER, side * p.width * .39, 2.88, z, .36, .1, .36);
        }
    }

    /**
     * Barrel centred at (x, y, z) with two iron hoops 0.26 above and below the centre.
     */
    private void barrel(double x, double y, double z) {
        box(Material.OAK, x, y, z, .62, .80, .62);
        for (double b : new double[]{-.26, .26}) box(Material.IRON, x, y + b, z, .66, .1, .66);
    }

    /**
     * Seat cushion, base, backrest set 0.38 toward negative z, and two side legs.
     */
    private void chair(double x, double z) {
        box(Material.RED, x, 1.73, z, .9, .14, .65);
        box(Material.DARK, x, 1.65, z, .94, .08, .68);
        box(Material.DARK, x, 2.10, z - .38, .94, .85, .12);
        for (int side : new int[]{-1, 1}) box(Material.DARK, x + side * .3, 1.4, z, .1, .5, .42);
    }

    /**
     * z and d describe the requested centre and depth. Both are recomputed before use, because a
     * cabin on a ship without an engine is stretched to cover the helm.
     */
    private void cabin(ShipProfile p, double z, double w, double d, boolean high, boolean pilotHouse) {
        double start = z - d / 2, end = z + d / 2;
        // The far end is pushed to at least 1.2 past helmZ, which is 0.55 beyond the helm wheel.
        // For example, end -4.9 with helmZ -5 becomes -3.8.
        if (!p.engine) end = Math.max(end, p.helmZ() + 1.2);
        d = end - start;
        z = (end + start) / 2;
        // The node count grows with every node, so the aft cabin and the pilot house get different
        // name suffixes.
        int id = nodes.size();
        Node structure = node("cabin_" + id, 0, 0, 0);
        Node glass = node("windows_" + id, 0, 0, 0);
        // Creating the glass node made it current, so the structure node is selected again. Glass
        // is routed through pane().
        current = structure;
        double top = 3.85;
        // Roof overhangs the walls on all four sides.
        box(high ? Material.OAK : Material.DARK, 0, top, z, w + .34, .2, d + .28);
        for (int side : new int[]{-1, 1}) for (double pillar : new double[]{start, end}) box(Material.DARK, side * w / 2, 2.45, pillar, .16, 2.60, .16);
        for (int side : new int[]{-1, 1}) cabinSide(glass, side, w, start, end);
        cabinEnd(glass, w, start);
        cabinEnd(glass, w, end);

        // Cushioned bench along one wall.
        double benchX = w / 2 - .60, benchZ = start + d * .34, benchLength = d * .43;
        box(Material.DARK, benchX, 1.37, benchZ, .76, .44, benchLength + .08);
        box(Material.RED, benchX, 1.67, benchZ, .72, .16, benchLength);
        box(Material.DARK, benchX + .35, 1.92, benchZ, .10, .50, benchLength + .08);
        for (int stop : new int[]{-1, 1}) {
            box(Material.DARK, benchX, 1.83, benchZ + stop * (benchLength / 2 + .04), .80, .30, .10);
        }

        // Living cabins get a table and a galley; bridges get twin consoles instead.
        if (!pilotHouse) {
            double tableZ = start + d * .36, stoveX = -w / 2 + .55;
            // The galley counter is capped at 2.15 deep, so long cabins do not get an oversized
            // counter.
            double storageZ = start + d * .36, storageDepth = Math.min(d * .46, 2.15);
            box(Material.DARK, 0, 1.51, tableZ, .16, .72, .16);
            box(Material.OAK, 0, 1.92, tableZ, .80, .10, 1.0);
            box(Material.WHITE, .14, 2.005, tableZ, .30, .07, .30);
            box(Material.DARK, stoveX, 1.56, storageZ, .78, .82, storageDepth);
            box(Material.WHITE, stoveX, 2.015, storageZ, .84, .09, storageDepth + .04);
            // Two-ring hob.
            box(Material.IRON, stoveX, 2.085, storageZ - storageDepth * .24, .58, .05, .54);
            for (int side : new int[]{-1, 1}) box(Material.BLACK, stoveX + side * .14, 2.12, storageZ - storageDepth * .24, .16, .02, .32);
            // Sink with tap.
            box(Material.IRON, stoveX, 2.08, storageZ + storageDepth * .25, .48, .04, .42);
            box(Material.BLACK, stoveX, 2.105, storageZ + storageDepth * .25, .35, .01, .29);
            box(Material.IRON, stoveX - .22, 2.23, storageZ + storageDepth * .25, .05, .28, .05);
            for (int packet = 0; packet < 4; packet++) {
                Material colour = packet % 2 == 0 ? Material.RED : Material.GREEN;
                box(colour, stoveX - .20 + packet * .13, 2.2, storageZ - storageDepth / 2 + .10, .10, .28, .12);
            }
        } else {
            // Two consoles sit at ±27% of the cabin width, each 0.48 inside the far end wall.
            for (int side : new int[]{-1, 1}) {
                double x = side * w * .27;
                box(Material.DARK, x, 1.58, end - .48, .82, .86, .58);
                box(Material.IRON, x, 2.055, end - .48, .88, .09, .64);
                box(Material.GREEN, x, 2.29, end - .35, .53, .31, .06);
                box(Material.BLACK, x, 2.29, end - .39, .62, .40, .05);
                box(Material.RED, x, 2.13, end - .68, .10, .04, .10);
            }
        }

        if (high) {
            // Roof railing and a stair in front of the cabin.
            for (int side : new int[]{-1, 1}) {
                box(Material.COPPER, side * (w / 2 + .05), 4.60, z, .10, .10, d + .14);
                // Five railing posts are spaced at quarters of the cabin depth, from start to end
                // inclusive.
                for (int post = 0; post < 5; post++) box(Material.DARK, side * (w / 2 + .05), 4.25, start + post * d / 4, .10, .60, .10);
            }
            for (int step = 0; step < 8; step++) {
                // Step n has its top at HEIGHT + 0.35(n + 1). Each box runs from deck height up to
                // that top, so the eight steps form a solid stair rising 0.30 further along x per
                // step.
                double h = ShipDeck.HEIGHT + (step + 1) * .35;
                box(Material.OAK, -w / 2 + .35 + step * .30, (ShipDeck.HEIGHT + h) / 2, end + .59, .30, h - ShipDeck.HEIGHT, .9);
            }
        }
    }

    /**
     * Adds one glass box to the given node, then restores the previous current node, so callers
     * can keep building the structure.
     */
    private void pane(Node glass, double x, double y, double z, double w, double h, double d) {
        Node previous = current;
        current = glass;
        box(Material.GLASS, x, y, z, w, h, d);
        current = previous;
    }

    private void cabinSide(Node glass, int side, double w, double from, double to) {
        double length = to - from;
        // At least three bays, each at most about 1.35 long. For example, length 5 gives 4 bays of
        // 1.25, and length 2 still gives 3.
        int bays = Math.max(3, (int) Math.ceil(length / 1.35));
        double bay = length / bays, x = side * w / 2;
        box(Material.DARK, x, 3.575, (from + to) / 2, .16, .35, length - .16);
        for (int b = 1; b < bays; b++) box(Material.DARK, x, 2.45, from + b * bay, .16, 2.60, .12);
        for (int b = 0; b < bays; b++) {
            // Bays are inset 0.08 at the corner pillars, which are 0.16 thick, and 0.06 at the
            // mullions, which are 0.12 thick, so frames stop at the face of each post.
            double a = from + b * bay + (b == 0 ? .08 : .06);
            double c = from + (b + 1) * bay - (b == bays - 1 ? .08 : .06);
            double z = (a + c) / 2;
            // On the positive-x side, the bay nearest the far end gets only a low sill, with no
            // wall, frame or glass.
            if (side == 1 && b == bays - 1) {
                // The last bay on this side is left open above a low sill.
                box(Material.OAK, x, 1.175, z, .24, .05, c - a);
            } else {
                box(Material.OAK, x, 1.625, z, .14, .95, c - a);
                box(Material.DARK, x, 2.135, z, .18, .07, c - a);
                pane(glass, x, 2.785, z, .035, 1.23, c - a);
            }
        }
    }

    private void cabinEnd(Node glass, double w, double z) {
        // Narrow ends (under 5) get 3 bays and wider ends get 5.
        int bays = w < 5 ? 3 : 5;
        double bay = w / bays;
        box(Material.DARK, 0, 3.575, z, w - .16, .35, .16);
        for (int b = 1; b < bays; b++) box(Material.DARK, -w / 2 + b * bay, 2.45, z, .12, 2.60, .16);
        for (int b = 0; b < bays; b++) {
            double a = -w / 2 + b * bay + (b == 0 ? .08 : .06);
            double c = -w / 2 + (b + 1) * bay - (b == bays - 1 ? .08 : .06);
            box(Material.OAK, (a + c) / 2, 1.625, z, c - a, .95, .14);
            box(Material.DARK, (a + c) / 2, 2.135, z, c - a, .07, .18);
            pane(glass, (a + c) / 2, 2.785, z, c - a, 1.23, .035);
        }
    }

    private void mast(ShipProfile p, int index) {
        // Three-masted ships place masts at -0.20, 0.03 and 0.26 of the length; otherwise at -0.12
        // + 0.32 * index. For example, length 20 with 3 masts gives -4, 0.6 and 5.2.
        double z = p.masts == 3 ? (-.20 + index * .23) * p.length : (-.12 + index * .32) * p.length;
        // The middle mast (index 1) is 1 taller. For example, length 20 gives h = 9.4, or 10.4 for
        // index 1. The yard span is capped at 8.6.
        double h = 5.4 + p.length * .2 + (index == 1 ? 1 : 0), span = Math.min(p.width * 1.12, 8.6);
        node("mast_" + index, 0, ShipDeck.HEIGHT, z);
        box(Material.DARK, 0, h / 2, 0, .24, h, .24);
        box(Material.COPPER, 0, .8, 0, .34, .18, .34);

        for (int sail = 0; sail < 2; sail++) {
            // The upper sail hangs at 78% of the mast height with 76% of the span; the lower sail
            // hangs at 43% with the full span.
            double y = h * (sail == 0 ? .78 : .43), w = span * (sail == 0 ? .76 : 1);
            double sailHeight = h * .28;
            node("sail_" + index + "_" + sail, 0, ShipDeck.HEIGHT + y, z + .03);
            Material cloth = p == ShipProfile.BRIGANTINE || p == ShipProfile.GALLEON ? Material.BLACK : Material.CLOTH;
            // Each sail hangs below its node by 0.28 of the mast height, with a trim strip along
            // its bottom edge.
            box(cloth, 0, -sailHeight / 2, .03, w, sailHeight, .055);
            box(p == ShipProfile.GALLEON ? Material.RED : Material.COPPER, 0, -sailHeight + .06, .07, w, .1, .06);
            node("mast_yard_" + index + "_" + sail, 0, ShipDeck.HEIGHT + y, z);
            box(Material.DARK, 0, 0, 0, w + .35, .13, .13);
            current = nodes.stream().filter(n -> n.name.equals("mast_" + index)).findFirst().orElseThrow();
        }
        // Two side stays run from the deck to 88% of the mast height, and one stay runs from
        // forward of the mast to the top.
        for (int side : new int[]{-1, 1}) rope(side * p.width * .40, 1.50, z - .75, 0, ShipDeck.HEIGHT + h * .88, z);
        rope(0, 1.55, z + p.length * .16, 0, ShipDeck.HEIGHT + h, z);

        node("flag_" + index, 0, ShipDeck.HEIGHT + h, z);
        // Armed ships fly a black flag with a white emblem; unarmed ships fly a red flag.
        box(p.guns > 0 ? Material.BLACK : Material.RED, .6, -.3, 0, 1.2, .65, .04);
        if (p.guns > 0) {
            // Skull-and-bones emblem on armed ships.
            box(Material.WHITE, .62, -.22, .04, .26, .22, .04);
            box(Material.BLACK, .56, -.19, .07, .055, .055, .02);
            box(Material.BLACK, .69, -.19, .07, .055, .055, .02);
            box(Material.WHITE, .62, -.37, .04, .5, .065, .04);
            box(Material.WHITE, .62, -.30, .04, .08, .28, .04);
        }
    }

    /**
     * Places a rope as a node at point a, with one box running along local y for the full distance
     * to point b. Pitch comes from the z offset and roll from the x and y offsets.
     */
    private void rope(double ax, double ay, double az, double bx, double by, double bz) {
        double dx = bx - ax, dy = by - ay, dz = bz - az;
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // A thin prism from the start point, rotated to point at the target.
        node("rigging_" + ropes++, ax, ay, az, Math.asin(dz / length), 0, Math.atan2(-dx, dy));
        box(Material.ROPE, 0, length / 2, 0, .045, length, .045);
    }

    private void wheel(ShipProfile p, int side) {
        // Paddle wheel hung 0.7 outside the hull edge. Its rim lies in the y-z plane, so the wheel
        // turns about the x axis.
        node("wheel_" + side, side * (p.width / 2 + .7), 1.05, -p.length * .08);
        // Axle reaching back towards the hull.
        box(Material.IRON, -side * .325, 0, 0, 1.15, .24, .24);
        double radius = 1.45;
        // 32 rim blocks at radius 1.45, one every π/16.
        for (int rimBlock = 0; rimBlock < 32; rimBlock++) {
            double a = rimBlock * Math.PI / 16;
            box(Material.IRON, 0, Math.cos(a) * radius, Math.sin(a) * radius, .12, .31, .31);
        }
        // Ten paddles, each with a 10-block spoke from 0.145 to 1.45 and an oak blade at the rim.
        for (int paddle = 0; paddle < 10; paddle++) {
            double a = paddle * Math.PI / 5;
            for (int i = 1; i <= 10; i++)
                box(Material.COPPER, 0, Math.cos(a) * radius * i / 10, Math.sin(a) * radius * i / 10, .14, .19, .19);
            box(Material.OAK, 0, Math.cos(a) * radius, Math.sin(a) * radius, 1.2, .35, .36);
        }
    }

    /**
     * Builds the trawling gantry and, for each side, a winch, a boom, a tow rope and a net. Their
     * placement comes from TrawlRig.pose(), called with both of its last two arguments set to 0.
     */
    private void trawl(ShipProfile p) {
        Node arch = node("fishing_frame", 0, 0, 0);
        box(Material.IRON, 0, TrawlRig.PIVOT_Y, -p.length * .20, p.width * .85, .14, .14);
        for (int side : new int[]{-1, 1}) {
            double x = side * p.width * .40, z = -p.length * .20;
            TrawlRig.Pose pose = TrawlRig.pose(p, side, 0, 0);
            // Reset to the frame node, because the previous side's winch, boom, rope and net nodes
            // replaced current.
            current = arch;
            box(Material.DARK, x, 1.225, z, .60, .15, .62);
            box(Material.IRON, x, 2.80, z, .15, 3.0, .15);
            box(Material.IRON, x, TrawlRig.PIVOT_Y, z, .34, .26, .30);
            box(Material.ROPE, x, 3.05, z + TrawlRig.GUIDE_Z, .05, 2.50, .05);
            for (int side2 : new int[]{-1, 1}) box(Material.IRON, x + side2 * .25, 1.46, z, .08, .40, .38);

            // The winch drum has 12 spokes with rope wrapped at radius 0.20 and iron flanges at
            // both ends.
            node("trawl_winch_" + side, x, 1.60, z);
            box(Material.IRON, 0, 0, 0, .65, .10, .10);
            for (int spoke = 0; spoke < 12; spoke++) {
                double a = spoke * Math.PI / 6;
                box(Material.COPPER, 0, Math.cos(a) * .16, Math.sin(a) * .16, .40, .10, .10);
                box(Material.ROPE, 0, Math.cos(a) * .20, Math.sin(a) * .20, .35, .065, .065);
                for (int side2 : new int[]{-1, 1})
                    box(Material.IRON, side2 * .24, Math.cos(a) * .20, Math.sin(a) * .20, .06, .10, .10);
            }

            // The boom pivots at PIVOT_Y and is rolled by the pose angle; its boxes run along
            // local y to BOOM_LENGTH.
            node("boom_" + side, x, TrawlRig.PIVOT_Y, z, 0, 0, pose.boomAngle());
            box(Material.COPPER, 0, TrawlRig.BOOM_LENGTH / 2, 0, .14, TrawlRig.BOOM_LENGTH, .14);
            box(Material.ROPE, 0, TrawlRig.BOOM_LENGTH / 2, TrawlRig.GUIDE_Z, .05, TrawlRig.BOOM_LENGTH, .05);
            box(Material.IRON, 0, TrawlRig.BOOM_LENGTH, 0, .18, .18, .38);
            // Ring of small blocks around the boom tip.
            for (int hoop = 0; hoop < 12; hoop++) {
                double a = hoop * Math.PI / 6;
                box(Material.COPPER, Math.sin(a) * .14, TrawlRig.BOOM_LENGTH + Math.cos(a) * .14, TrawlRig.GUIDE_Z, .075, .075, .08);
            }

            // The rope starts at the boom tip given by the pose and runs along local y for the
            // pose's rope length.
            node("trawl_rope_" + side, pose.tipX(), pose.tipY(), pose.z(), 0, 0, pose.ropeAngle());
            box(Material.ROPE, 0, pose.ropeLength() / 2, 0, .05, pose.ropeLength(), .05);
            // Bridles fan out from the hook to the upper bar; the mesh hangs between two bars.
            node("net_" + side, pose.netX(), pose.netY(), pose.z());
            box(Material.COPPER, 0, 0, 0, .12, .12, .10);
            // Each bridle is 14 blocks from the hook (t = 0) to (±0.66, -BRIDLE) (t = 1), where
            // the upper bar spans ±0.725.
            for (double bridle : new double[]{-1, 1}) for (int i = 0; i <= 13; i++) {
                double t = i / 13.0;
                box(Material.ROPE, bridle * .66 * t, -TrawlRig.BRIDLE * t, 0, .065, .065, .065);
            }
            box(Material.IRON, 0, -TrawlRig.BRIDLE, 0, 1.45, .08, .08);
            for (int mesh = 0; mesh < 7; mesh++) {
                double x2 = -.69 + mesh * .23;
                box(Material.ROPE, x2, -TrawlRig.BRIDLE - TrawlRig.NET_HEIGHT / 2, 0, .04, TrawlRig.NET_HEIGHT, .045);
                box(Material.ROPE, 0, -TrawlRig.BRIDLE - mesh * .20, 0, 1.4, .04, .045);
            }
            box(Material.IRON, 0, -TrawlRig.BRIDLE - TrawlRig.NET_HEIGHT, 0, 1.45, .08, .08);
        }
    }

    private ShipGeometry() {}
}
