// Stand-in for Minecraft's Projectile: an owner, a shot, and what happens on a hit.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private UUID ownerId;
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void m_5602_(Entity owner) {
        this.owner = owner;
        ownerId = owner == null ? null : owner.m_20148_();
    }

    public Entity m_19749_() {
        // Keeps a removed owner and looks it up on either side; Minecraft looks again past a
        // removed owner, and only on a server level.
        if (owner == null && ownerId != null) owner = m_9236_().entity(ownerId);
        return owner;
    }

    /** Sends it along the direction at the given speed, spread by the inaccuracy. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        var random = m_9236_().m_213780_();
        Vec3 v = new Vec3(x, y, z).m_82541_().m_82520_(random.m_188583_() * 0.0075 * inaccuracy,
                random.m_188583_() * 0.0075 * inaccuracy, random.m_188583_() * 0.0075 * inaccuracy).m_82490_(velocity);
        m_20256_(v);
        // Sets only the yaw; Minecraft also sets the pitch.
        m_146922_((float) Math.toDegrees(Math.atan2(v.f_82479_, v.f_82481_)));
    }

    protected boolean m_5603_(Entity target) {
        Entity shooter = m_19749_();
        return !target.m_5833_() && target.m_6084_() && target.m_6087_() && (shooter == null || !shooter.m_20365_(target));
    }

    protected void m_6532_(HitResult result) {
        if (result instanceof EntityHitResult e) m_5790_(e);
        else if (result instanceof BlockHitResult b) m_8060_(b);
    }

    protected void m_5790_(EntityHitResult result) {}
    protected void m_8060_(BlockHitResult result) {}
    @Override protected void m_8097_() {}

    @Override protected void m_7380_(CompoundTag tag) { if (ownerId != null) tag.m_128362_("Owner", ownerId); }
    @Override protected void m_7378_(CompoundTag tag) { if (tag.m_128403_("Owner")) ownerId = tag.m_128342_("Owner"); }
}
