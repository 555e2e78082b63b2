// Stand-in for Minecraft's Shapes: box shapes, overlap tests and clipping a move against shapes.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());

    public static VoxelShape m_83040_() { return EMPTY; }
    public static VoxelShape m_83144_() { return m_83064_(new AABB(0, 0, 0, 1, 1, 1)); }
    public static VoxelShape m_83064_(AABB box) { return new VoxelShape(List.of(box)); }
    public static VoxelShape union(List<AABB> boxes) { return new VoxelShape(List.copyOf(boxes)); }

    /** Whether the two shapes overlap (the only join the mod asks for). */
    public static boolean m_83157_(VoxelShape a, VoxelShape b, BooleanOp op) {
        // The op argument is ignored and any overlap of two boxes gives true, unlike Minecraft,
        // which applies the given operation.
        for (AABB x : a.boxes) for (AABB y : b.boxes) if (x.m_82381_(y)) return true;
        return false;
    }

    /** Shortens a move of the box along one axis so that it stops at the first shape in the way. */
    public static double m_193135_(Direction.Axis axis, AABB box, Iterable<VoxelShape> shapes, double delta) {
        for (VoxelShape shape : shapes) {
            for (AABB o : shape.boxes) {
                if (Math.abs(delta) < 1e-7) return 0;
                boolean across = switch (axis) {
                    case X -> overlap(box.f_82289_, box.f_82292_, o.f_82289_, o.f_82292_) && overlap(box.f_82290_, box.f_82293_, o.f_82290_, o.f_82293_);
                    case Y -> overlap(box.f_82288_, box.f_82291_, o.f_82288_, o.f_82291_) && overlap(box.f_82290_, box.f_82293_, o.f_82290_, o.f_82293_);
                    case Z -> overlap(box.f_82288_, box.f_82291_, o.f_82288_, o.f_82291_) && overlap(box.f_82289_, box.f_82292_, o.f_82289_, o.f_82292_);
                };
                if (!across) continue;
                double min = pick(axis, box, true), max = pick(axis, box, false);
                double oMin = pick(axis, o, true), oMax = pick(axis, o, false);
                if (delta > 0 && oMin >= max - 1e-7) delta = Math.min(delta, Math.max(0, oMin - max));
                else if (delta < 0 && oMax <= min + 1e-7) delta = Math.max(delta, Math.min(0, oMax - min));
            }
        }
        return delta;
    }

    private static boolean overlap(double a0, double a1, double b0, double b1) { return a0 < b1 - 1e-7 && a1 > b0 + 1e-7; }

    private static double pick(Direction.Axis axis, AABB b, boolean min) {
        return switch (axis) {
            case X -> min ? b.f_82288_ : b.f_82291_;
            case Y -> min ? b.f_82289_ : b.f_82292_;
            case Z -> min ? b.f_82290_ : b.f_82293_;
        };
    }

    private Shapes() {}
}
