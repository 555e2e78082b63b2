// Stand-in for Minecraft's Camera: a position and angles; it reports its look and how far back it
// can sit before a block is in the way.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3f;

public class Camera {
    private Level level;
    private Entity entity;
    private Vec3 position = Vec3.f_82478_;
    private float yaw, pitch;

    /** Puts the camera at the entity's eyes, moved back when detached (host call, by the frame step). */
    public void setup(Level level, Entity entity, boolean detached, float partial) {
        this.level = level;
        this.entity = entity;
        setAnglesInternal(entity.m_146908_(), entity.m_146909_());
        m_90581_(entity.m_20299_(partial));
        if (detached) {
            Vector3f look = m_253058_();
            double d = m_90566_(4.0);
            m_90581_(position.m_82492_(look.x() * d, look.y() * d, look.z() * d));
        }
    }

    public Entity m_90592_() { return entity; }
    public Vec3 m_90583_() { return position; }
    public float m_90590_() { return yaw; }
    public float m_90589_() { return pitch; }
    // The game declares this protected; the mod's access transformer opens it.
    public void m_90581_(Vec3 position) { this.position = position; }

    public void setAnglesInternal(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public Vector3f m_253058_() {
        double y = Math.toRadians(yaw), p = Math.toRadians(pitch);
        return new Vector3f((float) (-Math.sin(y) * Math.cos(p)), (float) -Math.sin(p), (float) (Math.cos(y) * Math.cos(p)));
    }

    // The game declares this private; the mod's access transformer opens it.
    /** How far back along the look, up to the wanted distance, before a block is hit. */
    public double m_90566_(double wanted) {
        Vector3f look = m_253058_();
        for (int i = 0; i < 8; i++) {
            double ox = ((i & 1) * 2 - 1) * 0.1, oy = ((i >> 1 & 1) * 2 - 1) * 0.1, oz = ((i >> 2 & 1) * 2 - 1) * 0.1;
            Vec3 from = position.m_82520_(ox, oy, oz);
            Vec3 to = from.m_82492_(look.x() * wanted, look.y() * wanted, look.z() * wanted);
            var hit = level.m_45547_(new ClipContext(from, to, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity));
            if (hit.m_6662_() != HitResult.Type.MISS) {
                double d = hit.m_82450_().m_82554_(position);
                if (d < wanted) wanted = d;
            }
        }
        return wanted;
    }
}
