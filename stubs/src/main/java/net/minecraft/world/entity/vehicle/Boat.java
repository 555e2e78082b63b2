// Stand-in for Minecraft's Boat: paddles forward and turns from its pilot's keys, floats on water,
// falls elsewhere, takes damage and breaks into its item, seats m_213801_ riders and boards on use.
// Riders are thrown off after 60 ticks with the boat's origin under water.
package net.minecraft.world.entity.vehicle;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Boat extends Entity {
    private Type variant = Type.OAK;
    private boolean left, right, forward, back;
    private float damage, deltaRotation;
    private int hurtTime, hurtDir = 1, underWaterTicks;

    public Boat(EntityType<? extends Boat> type, Level level) { super(type, level); }

    @Override protected void m_8097_() {}
    /**
     * Saves the enum constant's name, and loading throws on an unknown name; Minecraft saves the
     * lowercase name and falls back to oak.
     */
    @Override protected void m_7380_(CompoundTag tag) { tag.m_128359_("Type", variant.name()); }
    @Override protected void m_7378_(CompoundTag tag) { if (tag.m_128441_("Type")) variant = Type.valueOf(tag.m_128461_("Type")); }

    public void m_28464_(Type type) { variant = type; }
    public void m_38311_(float damage) { this.damage = damage; }
    public void m_38354_(int time) { hurtTime = time; }
    public void m_38362_(int dir) { hurtDir = dir; }
    public int m_38386_() { return hurtDir; }
    /**
     * Always air; Minecraft gives the boat item that matches the variant.
     */
    public Item m_38369_() { return Items.f_41852_; }
    protected int m_213801_() { return 2; }
    @Override public double m_6048_() { return -0.1; }

    public void m_38342_(boolean left, boolean right, boolean forward, boolean back) {
        this.left = left;
        this.right = right;
        this.forward = forward;
        this.back = back;
    }

    @Override public LivingEntity m_6688_() {
        return !m_20197_().isEmpty() && m_20197_().get(0) instanceof LivingEntity pilot ? pilot : null;
    }

    @Override protected boolean m_7310_(Entity passenger) { return m_20197_().size() < m_213801_(); }
    @Override public boolean m_5829_() { return true; }
    @Override public boolean m_6094_() { return true; }
    @Override public boolean m_6087_() { return !m_213877_(); }
    @Override public boolean m_7337_(Entity e) { return (e.m_5829_() || e.m_6094_()) && !m_20365_(e); }
    @Override public ItemStack m_142340_() { return new ItemStack(m_38369_()); }

    @Override public InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (player.m_36341_()) return InteractionResult.PASS;
        if (m_9236_().f_46443_) return InteractionResult.SUCCESS;
        // Boards even after the boat has been under water for 60 ticks; Minecraft refuses boarding
        // then.
        return player.m_20329_(this) ? InteractionResult.CONSUME : InteractionResult.PASS;
    }

    /** Damage adds up; past 40, or at once for a creative player, the boat breaks into its item. */
    @Override public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source)) return false;
        if (m_9236_().f_46443_) return true;
        m_38362_(-m_38386_());
        m_38354_(10);
        m_38311_(damage + amount * 10.0F);
        boolean creative = source.m_7639_() instanceof Player p && p.m_150110_().f_35937_;
        if (creative || damage > 40.0F) {
            if (!creative && m_9236_().m_46469_().m_46207_(GameRules.f_46137_)) m_19998_(m_38369_());
            m_146870_();
        }
        return true;
    }

    /** The top of the water under the boat's box, or NaN when there is none. */
    private double waterSurface() {
        AABB b = m_20191_();
        double surface = Double.NaN;
        for (int x = (int) Math.floor(b.f_82288_); x <= Math.floor(b.f_82291_); x++)
            for (int y = (int) Math.floor(b.f_82289_) - 1; y <= Math.floor(b.f_82292_); y++)
                for (int z = (int) Math.floor(b.f_82290_); z <= Math.floor(b.f_82293_); z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    var fluid = m_9236_().m_6425_(p);
                    double top = y + fluid.m_76155_(m_9236_(), p);
                    if (!fluid.m_76178_() && top >= b.f_82289_ - 0.1 && (Double.isNaN(surface) || top > surface)) surface = top;
                }
        return surface;
    }

    private boolean originUnderWater() {
        BlockPos p = m_20183_();
        var fluid = m_9236_().m_6425_(p);
        return !fluid.m_76178_() && m_20186_() < p.m_123342_() + fluid.m_76155_(m_9236_(), p);
    }

    @Override public void m_8119_() {
        super.m_8119_();
        if (hurtTime > 0) hurtTime--;
        if (damage > 0) damage -= 1;
        underWaterTicks = originUnderWater() ? underWaterTicks + 1 : 0;
        if (!m_9236_().f_46443_ && underWaterTicks >= 60) m_20153_();
        if (m_6109_()) move();
        else m_20256_(Vec3.f_82478_);
        for (Entity other : m_9236_().m_6249_(this, m_20191_().m_82377_(0.2, -0.01, 0.2), Entity::m_6094_)) {
            if (!other.m_20365_(this)) m_7334_(other);
        }
    }

    private void move() {
        double surface = waterSurface();
        Vec3 v = m_20184_();
        boolean floating = !Double.isNaN(surface);
        // Friction is fixed per case here; Minecraft takes land friction from the blocks below,
        // and uses 0.9 in the air and 0.45 when under water.
        double friction = floating ? 0.9 : m_20096_() ? 0.5 : 0.98;
        double vy = floating ? Math.max(-0.1, Math.min(0.2, (surface - m_20186_()) * 0.3)) : m_20068_() ? v.f_82480_ : v.f_82480_ - 0.04;
        m_20334_(v.f_82479_ * friction, vy, v.f_82481_ * friction);
        deltaRotation *= (float) friction;
        if (m_6688_() != null) paddle();
        m_6478_(MoverType.SELF, m_20184_());
    }

    private void paddle() {
        float speed = 0.0F;
        if (left) deltaRotation -= 1.0F;
        if (right) deltaRotation += 1.0F;
        if (right != left && !forward && !back) speed += 0.005F;
        if (forward) speed += 0.04F;
        if (back) speed -= 0.005F;
        m_146922_(m_146908_() + deltaRotation);
        double yaw = Math.toRadians(m_146908_());
        m_20256_(m_20184_().m_82520_(-Math.sin(yaw) * speed, 0, Math.cos(yaw) * speed));
    }

    public enum Type { OAK, SPRUCE, BIRCH, JUNGLE, ACACIA, DARK_OAK }
}
