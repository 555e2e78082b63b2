// Stand-in for Minecraft's WorldBorder: a square around the origin that nothing may cross.
package net.minecraft.world.level.border;

import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class WorldBorder {
    private final double half = 2.9999984E7;


    public boolean m_187566_(Entity entity, AABB box) {
        return Math.max(Math.abs(box.f_82288_), Math.abs(box.f_82291_)) > half - 1
                || Math.max(Math.abs(box.f_82290_), Math.abs(box.f_82293_)) > half - 1;
    }

    /** The space outside the border. */
    public VoxelShape m_61946_() {
        double far = half + 1.0E7, y = 1.0E7;
        return Shapes.union(List.of(new AABB(-far, -y, -far, -half, y, far), new AABB(half, -y, -far, far, y, far),
                new AABB(-far, -y, -far, far, y, -half), new AABB(-far, -y, half, far, y, far)));
    }
}
