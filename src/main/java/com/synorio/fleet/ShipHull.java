/*
 * Represents a rotated boat hull with axis-aligned boxes, one HullPart per box. Local rectangles
 * are built once per entity type and cached. When the yaw changes, rebuild rotates the rectangles,
 * cuts the outline into equal bands along the dominant axis and keeps each band's cross extent as
 * a cell. refresh moves the parts onto those cells whenever the position or yaw changes. Every
 * public query except ids calls refresh first, so it sees cells matching the owner's current pose.
 * clear, touches and collide test or clip against blocks, entities and the world border cell by
 * cell.
 */
package com.synorio.fleet;

import com.synorio.client.BoatGeometry;
import com.synorio.entity.CargoBoatEntity;
import com.synorio.entity.LargeBoatEntity;
import com.synorio.entity.PassengerBoatEntity;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Bounded yaw-aware hull parts shared by all boat variants. */
public final class ShipHull {

    /**
     * slots is the bounding-box diagonal divided by this value, so bands are never thicker than
     * 0.25 at any yaw.
     */
    public static final double MAX_BAND = 0.25;

    /**
     * rectangles are in ship-local x/z and span y from 0 to height. slots fixes how many HullParts
     * each hull owns.
     */
    private record Layout(List<AABB> rectangles, int slots, double height) {}

    /**
     * Keyed by entity type with identity comparison and shared by all hulls. computeIfAbsent keeps
     * the layout of the first boat built for each type. Access is synchronized.
     */
    private static final Map<EntityType<?>, Layout> LAYOUTS =
            new IdentityHashMap<>();

    private final Boat owner;
    private final Layout layout;
    /**
     * The number of parts is fixed. Parts beyond the current cell count are parked inactive.
     */
    private final HullPart[] parts;
    /**
     * The current cells, relative to the owner origin at the current yaw and in band order.
     */
    private final List<AABB> cells = new ArrayList<>();

    private AABB relativeBounds;
    /**
     * NaN makes the first refresh report a rotation, because Float.compare never treats NaN as
     * equal to a real yaw.
     */
    private float yaw = Float.NaN;
    /**
     * A NaN x likewise forces the first position update. y and z are always written together with
     * x.
     */
    private double x = Double.NaN, y, z;

    public ShipHull(Boat owner) {
        this.owner = owner;
        synchronized (LAYOUTS) {
            layout = LAYOUTS.computeIfAbsent(owner.m_6095_(),
                    ignored -> layout(owner));
        }
        parts = new HullPart[layout.slots];
        for (int i = 0; i < parts.length; i++) parts[i] = new HullPart(owner);
        // Parts take consecutive ids starting at firstId + 1.
        ids(owner.m_19879_());
        refresh();
    }

    public static ShipHull of(Boat boat) {
        // Dispatches on the boat's class: cargo boats use their own hull, and any other boat is
        // read as a passenger boat.
        return boat instanceof CargoBoatEntity cargo
                ? cargo.hull()
                : ((PassengerBoatEntity) boat).hull();
    }

    private static Layout layout(Boat boat) {
        ArrayList<AABB> built = new ArrayList<>();
        double height;
        if (boat instanceof GrandShipEntity ship) {
            // One slice per block of length, tapered toward bow and stern.
            ShipProfile p = ship.profile();
            height = ShipDeck.HEIGHT;
            // For example, length 24.5 gives 25 slices of 0.98. t is the slice centre scaled to
            // -1..1, using the same taper as ShipDeck.footprint.
            int n = (int) Math.ceil(p.length);
            double slice = p.length / n;
            for (int i = 0; i < n; i++) {
                double a = -p.length / 2.0 + i * slice;
                double t = (a + slice / 2.0) / (p.length / 2.0);
                double width = p.width;
                if (t > 0.5) width *= 1 - (t - 0.5) * 1.65;
                else if (t < -0.62) width *= 1 - (-t - 0.62) * 0.65;
                built.add(new AABB(-width / 2.0, 0, a, width / 2.0, height, a + slice));
            }
            // The STEAMER adds one block around its paddle wheels, 3.21 long, reaching 1.3 past
            // each side and centred 8% of the length toward negative z.
            if (p == ShipProfile.STEAMER) {
                double wheelZ = -p.length * 0.08;
                built.add(new AABB(-p.width / 2.0 - 1.3, 0, wheelZ - 1.605,
                        p.width / 2.0 + 1.3, height, wheelZ + 1.605));
            }
        } else {
            boolean large = boat instanceof LargeBoatEntity;
            height = large ? 1.05 : 0.75;
            BoatGeometry.Box[] source = large ? BoatGeometry.LARGE
                    : boat instanceof CargoBoatEntity
                    ? BoatGeometry.CARGO : BoatGeometry.PASSENGER;
            for (BoatGeometry.Box b : source) {
                // Keeps only model boxes whose vertical span overlaps 0..height, and stretches or
                // cuts each one to exactly that range.
                if (b.y() - b.h() / 2.0F < height && b.y() + b.h() / 2.0F > 0.0F) {
                    built.add(new AABB(
                            b.x() - b.w() / 2.0F, 0, b.z() - b.d() / 2.0F,
                            b.x() + b.w() / 2.0F, height, b.z() + b.d() / 2.0F));
                }
            }
        }
        AABB box = built.get(0);
        for (AABB rectangle : built) box = box.m_82367_(rectangle);
        // For example, a 6 by 24 box has a diagonal of about 24.74, which gives ceil(98.96) = 99
        // slots.
        int slots = (int) Math.ceil(
                Math.hypot(box.m_82362_(), box.m_82385_()) / MAX_BAND);
        return new Layout(List.copyOf(built), slots, height);
    }

    /**
     * Refreshes before returning, so the parts sit on current cells. The returned array is the
     * hull's own field.
     */
    public HullPart[] parts() { refresh(); return parts; }

    /**
     * The number of merged cells, which can be below the part count.
     */
    public int activeParts() { refresh(); return cells.size(); }

    public void ids(int firstId) {
        for (int i = 0; i < parts.length; i++) parts[i].m_20234_(firstId + i + 1);
    }

    public AABB bounds() {
        refresh();
        // Offsets the yaw-relative bounds by the owner's current position.
        return relativeBounds.m_82386_(owner.m_20185_(),
                owner.m_20186_(), owner.m_20189_());
    }

    public void refresh() {
        // Uses an exact comparison, so any yaw change, however small, rebuilds the cells.
        boolean rotated = Float.compare(yaw, owner.m_146908_()) != 0;
        if (rotated) {
            yaw = owner.m_146908_();
            rebuild();
        }
        // Skips the part update when neither the yaw nor the position changed.
        if (!rotated && x == owner.m_20185_()
                && y == owner.m_20186_() && z == owner.m_20189_()) return;
        x = owner.m_20185_(); y = owner.m_20186_(); z = owner.m_20189_();
        for (int i = 0; i < parts.length; i++) {
            // Part i takes cell i in world space. Surplus parts receive null and deactivate.
            parts[i].follow(i < cells.size()
                    ? cells.get(i).m_82386_(x, y, z) : null, yaw);
        }
    }

    private void rebuild() {
        cells.clear();
        double rad = Math.toRadians(yaw);
        double cos = Math.cos(rad), sin = Math.sin(rad);
        // Bands are cut along the world axis that local z is most aligned with. Each polygon
        // stores (cross, band) coordinate pairs.
        boolean bandZ = Math.abs(cos) >= Math.abs(sin);
        ArrayList<double[]> polygons = new ArrayList<>();
        double minBand = Double.POSITIVE_INFINITY;
        double maxBand = Double.NEGATIVE_INFINITY;
        double minX = minBand, minZ = minBand;
        double maxX = maxBand, maxZ = maxBand;
        for (AABB rectangle : layout.rectangles) {
            double[] polygon = new double[8];
            double[] localX = {rectangle.f_82288_, rectangle.f_82291_,
                    rectangle.f_82291_, rectangle.f_82288_};
            double[] localZ = {rectangle.f_82290_, rectangle.f_82290_,
                    rectangle.f_82293_, rectangle.f_82293_};
            for (int i = 0; i < 4; i++) {
                // Rotates local (x, z) into world offsets by the yaw.
                double worldX = localX[i] * cos - localZ[i] * sin;
                double worldZ = localX[i] * sin + localZ[i] * cos;
                polygon[i * 2] = bandZ ? worldX : worldZ;
                polygon[i * 2 + 1] = bandZ ? worldZ : worldX;
                minBand = Math.min(minBand, polygon[i * 2 + 1]);
                maxBand = Math.max(maxBand, polygon[i * 2 + 1]);
                minX = Math.min(minX, worldX); maxX = Math.max(maxX, worldX);
                minZ = Math.min(minZ, worldZ); maxZ = Math.max(maxZ, worldZ);
            }
            polygons.add(polygon);
        }
        // Axis-aligned bounds of every rotated corner, used by bounds() and by the obstacle
        // queries.
        relativeBounds = new AABB(minX, 0, minZ, maxX, layout.height, maxZ);
        // Bands are equal in thickness over the actual band extent. For example, an extent of 24.5
        // over 99 slots gives about 0.247 per band.
        double thickness = (maxBand - minBand) / layout.slots;
        for (int i = 0; i < layout.slots; i++) {
            double bandMin = minBand + i * thickness;
            double bandMax = bandMin + thickness;
            double otherMin = Double.POSITIVE_INFINITY;
            double otherMax = Double.NEGATIVE_INFINITY;
            for (double[] polygon : polygons) {
                for (int edge = 0; edge < 4; edge++) {
                    int next = (edge + 1) % 4;
                    double v0 = polygon[edge * 2];
                    double u0 = polygon[edge * 2 + 1];
                    double v1 = polygon[next * 2];
                    double u1 = polygon[next * 2 + 1];
                    // A corner inside the band, within 1e-9 slack, widens the band's cross range
                    // directly.
                    if (u0 >= bandMin - 1e-9 && u0 <= bandMax + 1e-9) {
                        otherMin = Math.min(otherMin, v0);
                        otherMax = Math.max(otherMax, v0);
                    }
                    // Edges parallel to the band boundaries add no crossings and would divide by
                    // zero.
                    if (Math.abs(u1 - u0) <= 1e-10) continue;
                    for (int side = 0; side < 2; side++) {
                        double boundary = side == 0 ? bandMin : bandMax;
                        // Where an edge crosses a band boundary (t between 0 and 1), the
                        // interpolated cross coordinate widens the range. This lets slanted sides
                        // shape each cell.
                        double t = (boundary - u0) / (u1 - u0);
                        if (t >= 0 && t <= 1) {
                            double value = v0 + (v1 - v0) * t;
                            otherMin = Math.min(otherMin, value);
                            otherMax = Math.max(otherMax, value);
                        }
                    }
                }
            }
            // A band the outline never reaches has an empty range and produces no cell.
            if (otherMax - otherMin < 1e-8) continue;
            AABB slot = bandZ
                    ? new AABB(otherMin, 0, bandMin, otherMax, layout.height, bandMax)
                    : new AABB(bandMin, 0, otherMin, bandMax, layout.height, otherMax);
            // Merge with the previous cell when both span the same cross range and it ends where
            // this band begins, so no merged cell spans a gap.
            if (!cells.isEmpty()) {
                AABB previous = cells.get(cells.size() - 1);
                // Merges with the previous cell only when it ends at this band's start and has the
                // same cross edges, within 1e-8. For example, an unrotated straight mid-hull
                // collapses many bands into one box.
                boolean sameStack = Math.abs((bandZ ? previous.f_82293_ : previous.f_82291_) - bandMin) < 1e-8
                        && (bandZ
                        ? Math.abs(previous.f_82288_ - slot.f_82288_) < 1e-8
                        && Math.abs(previous.f_82291_ - slot.f_82291_) < 1e-8
                        : Math.abs(previous.f_82290_ - slot.f_82290_) < 1e-8
                        && Math.abs(previous.f_82293_ - slot.f_82293_) < 1e-8);
                if (sameStack) {
                    cells.set(cells.size() - 1, previous.m_82367_(slot));
                    continue;
                }
            }
            cells.add(slot);
        }
    }

    /**
     * Gathers entity collision shapes, non-empty block collision shapes, and the border shape when
     * the query reaches the world border.
     */
    private List<VoxelShape> obstacles(AABB query) {
        Level level = owner.m_9236_();
        ArrayList<VoxelShape> shapes = new ArrayList<>(
                level.m_183134_(owner, query));
        for (VoxelShape shape : level.m_186434_(owner, query)) {
            if (!shape.m_83281_()) shapes.add(shape);
        }
        WorldBorder border = level.m_6857_();
        if (border.m_187566_(owner, query)) shapes.add(border.m_61946_());
        return shapes;
    }

    /** True if the current hull collides with no blocks, entities or world border. */
    public boolean clear() {
        refresh();
        // First checks the whole bounds grown by 0.001. The cells are tested one by one only when
        // that finds something.
        List<VoxelShape> obstacles = obstacles(bounds().m_82406_(0.001));
        if (obstacles.isEmpty()) return true;
        for (AABB cell : cells) {
            // Shrinks each cell by 0.0001, so shapes that only touch a face do not count. A cell
            // collides only when the bounds overlap and the shapes truly intersect.
            AABB world = cell.m_82386_(x, y, z).m_82406_(0.0001);
            for (VoxelShape obstacle : obstacles) {
                if (world.m_82381_(obstacle.m_83215_())
                        && Shapes.m_83157_(Shapes.m_83064_(world),
                        obstacle, BooleanOp.f_82689_)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Tests the hull against a world-space entity box. */
    public boolean touches(AABB box) {
        refresh();
        for (AABB cell : cells) {
            // Grows each cell by 0.025, so boxes resting just against the hull still count.
            if (cell.m_82386_(x, y, z).m_82400_(0.025).m_82381_(box)) {
                return true;
            }
        }
        return false;
    }

    /** Vertical-first per-slice clipping of a movement. */
    public Vec3 collide(Vec3 desired) {
        // Returns tiny moves unchanged without querying the world.
        if (desired.m_82556_() < 1e-14) return desired;
        refresh();
        // Collects obstacles once for the bounds swept by the whole move, then reuses them for
        // every axis.
        List<VoxelShape> obstacles = obstacles(bounds().m_82369_(desired));
        if (obstacles.isEmpty()) return desired;
        // Clips y first, then the larger horizontal axis, then the other, each from the position
        // reached so far. For example, desired (0.1, -0.2, 0.3) clips y, then z, then x.
        double deltaY = clip(Direction.Axis.Y, desired.f_82480_,
                Vec3.f_82478_, obstacles);
        Vec3 afterY = new Vec3(0, deltaY, 0);
        double deltaX = desired.f_82479_;
        double deltaZ = desired.f_82481_;
        boolean zFirst = Math.abs(deltaX) < Math.abs(deltaZ);
        if (zFirst) {
            deltaZ = clip(Direction.Axis.Z, deltaZ, afterY, obstacles);
            afterY = afterY.m_82520_(0, 0, deltaZ);
        }
        deltaX = clip(Direction.Axis.X, deltaX, afterY, obstacles);
        if (!zFirst) {
            afterY = afterY.m_82520_(deltaX, 0, 0);
            deltaZ = clip(Direction.Axis.Z, deltaZ, afterY, obstacles);
        }
        return new Vec3(deltaX, deltaY, deltaZ);
    }

    /**
     * Each cell can only shorten delta, so the result is the smallest allowed move along the axis
     * over all cells, tested at the given offset from the current pose.
     */
    private double clip(Direction.Axis axis, double delta,
                        Vec3 position, List<VoxelShape> obstacles) {
        if (Math.abs(delta) < 1e-12) return delta;
        for (AABB cell : cells) {
            delta = Shapes.m_193135_(axis, cell.m_82386_(x + position.f_82479_,
                    y + position.f_82480_, z + position.f_82481_),
                    obstacles, delta);
            // Once the move is fully blocked, no later cell can lengthen it, so the loop returns 0
            // at once.
            if (Math.abs(delta) < 1e-10) return 0;
        }
        return delta;
    }
}
