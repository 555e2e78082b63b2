// Stand-in for Minecraft's Entity: position, rotation, box, velocity, ids, synched data, riding,
// saving, removal, and movement that asks m_20272_ how far it may go.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.entity.PartEntity;

public abstract class Entity {
    private static final AtomicInteger COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private final Level level;
    private int id = COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.f_82478_;
    private Vec3 motion = Vec3.f_82478_;
    private float yRot, xRot, headRot;
    private AABB box;
    private boolean onGround, removed, noGravity, shiftKeyDown;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private Component customName;
    protected boolean f_19798_;
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    public double f_19854_, f_19855_, f_19856_;
    public int f_19797_;
    public boolean f_19794_, f_19862_, f_19863_, f_201939_;
    public float f_19789_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
        m_6034_(0, 0, 0);
    }

    protected abstract void m_8097_();
    protected abstract void m_7380_(CompoundTag tag);
    protected abstract void m_7378_(CompoundTag tag);

    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public int m_19879_() { return id; }
    public void m_20234_(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }

    public Vec3 m_20182_() { return position; }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public BlockPos m_20183_() { return BlockPos.m_274446_(position); }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        box = m_142242_();
    }

    public void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }

    public void m_7678_(double x, double y, double z, float yaw, float pitch) {
        m_146922_(yaw);
        m_146926_(pitch);
        m_6034_(x, y, z);
        setOldPos();
    }

    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }

    /** Remembers where the tick starts, for interpolation (host call). */
    public void setOldPos() { f_19854_ = m_20185_(); f_19855_ = m_20186_(); f_19856_ = m_20189_(); }

    protected AABB m_142242_() {
        double w = type.m_20678_() / 2;
        return new AABB(m_20185_() - w, m_20186_(), m_20189_() - w, m_20185_() + w, m_20186_() + type.m_20679_(), m_20189_() + w);
    }

    public AABB m_20191_() { return box; }
    public void m_20011_(AABB box) { this.box = box; }
    public AABB m_6921_() { return box; }
    public float m_20205_() { return type.m_20678_(); }
    public float m_20206_() { return type.m_20679_(); }
    public Pose m_20089_() { return Pose.STANDING; }
    public EntityDimensions m_6972_(Pose pose) { return new EntityDimensions(type.m_20678_(), type.m_20679_()); }
    public float m_20192_() { return type.m_20679_() * 0.85F; }
    public Vec3 m_146892_() { return position.m_82520_(0, m_20192_(), 0); }

    public Vec3 m_20299_(float partial) {
        return new Vec3(f_19854_ + (m_20185_() - f_19854_) * partial, f_19855_ + (m_20186_() - f_19855_) * partial + m_20192_(),
                f_19856_ + (m_20189_() - f_19856_) * partial);
    }

    /**
     * Ignores partial and uses the current yaw and pitch; the game's Entity interpolates from last
     * tick's rotation unless partial is 1.
     */
    public Vec3 m_20252_(float partial) {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float m_146908_() { return yRot; }
    public void m_146922_(float yaw) { yRot = yaw; }
    public float m_146909_() { return xRot; }
    public void m_146926_(float pitch) { xRot = pitch; }
    public float m_6080_() { return headRot; }
    public void m_5616_(float yaw) { headRot = yaw; }

    public Vec3 m_20184_() { return motion; }
    public void m_20256_(Vec3 motion) { this.motion = motion; }
    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean onGround) { this.onGround = onGround; }
    public void m_183634_() { f_19789_ = 0; }
    public boolean m_20072_() { return f_19798_; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean down) { shiftKeyDown = down; }
    public boolean m_5833_() { return false; }
    public boolean m_7578_() { return false; }

    public void m_8119_() { m_6075_(); }

    /** Counts the tick and notes whether the box touches water. */
    public void m_6075_() {
        // Only counts the tick and sets the in-water flag; the game's base tick does far more,
        // such as pushing the entity along flowing water and handling fire and air.
        f_19797_++;
        f_19798_ = false;
        AABB b = box.m_82406_(0.001);
        for (int x = (int) Math.floor(b.f_82288_); x <= Math.floor(b.f_82291_); x++)
            for (int y = (int) Math.floor(b.f_82289_); y <= Math.floor(b.f_82292_); y++)
                for (int z = (int) Math.floor(b.f_82290_); z <= Math.floor(b.f_82293_); z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    var fluid = level.m_6425_(p);
                    if (!fluid.m_76178_() && y + fluid.m_76155_(level, p) >= b.f_82289_) f_19798_ = true;
                }
    }

    /**
     * The MoverType is ignored, and with f_19794_ set the collision flags are still rewritten, so
     * onGround ends false; the game's move returns early in that case and leaves the flags alone.
     */
    public void m_6478_(MoverType type, Vec3 delta) {
        Vec3 done = f_19794_ ? delta : m_20272_(delta);
        m_6034_(m_20185_() + done.f_82479_, m_20186_() + done.f_82480_, m_20189_() + done.f_82481_);
        f_19862_ = Math.abs(done.f_82479_ - delta.f_82479_) > 1e-7 || Math.abs(done.f_82481_ - delta.f_82481_) > 1e-7;
        f_19863_ = Math.abs(done.f_82480_ - delta.f_82480_) > 1e-7;
        f_201939_ = f_19863_ && delta.f_82480_ < 0;
        onGround = f_201939_;
        if (onGround) m_183634_();
        m_20334_(Math.abs(done.f_82479_ - delta.f_82479_) > 1e-7 ? 0 : motion.f_82479_, f_19863_ ? 0 : motion.f_82480_,
                Math.abs(done.f_82481_ - delta.f_82481_) > 1e-7 ? 0 : motion.f_82481_);
    }

    // The game declares this private; the mod's access transformer opens it.
    protected Vec3 m_20272_(Vec3 delta) {
        // There is no step-up here: a move into a ledge is stopped however low the ledge is,
        // unlike the game's collide, which tries to climb up to the entity's step height.
        AABB b = m_20191_();
        return m_198894_(this, delta, b, level, level.m_183134_(this, b.m_82369_(delta)));
    }

    /** Clips a move of the box against blocks, the border and the given shapes: up or down first. */
    public static Vec3 m_198894_(Entity entity, Vec3 delta, AABB box, Level level, List<VoxelShape> shapes) {
        List<VoxelShape> all = new ArrayList<>(shapes);
        AABB reach = box.m_82369_(delta);
        for (VoxelShape s : level.m_186434_(entity, reach)) all.add(s);
        if (level.m_6857_().m_187566_(entity, reach)) all.add(level.m_6857_().m_61946_());
        double y = Shapes.m_193135_(Direction.Axis.Y, box, all, delta.f_82480_);
        box = box.m_82386_(0, y, 0);
        double x = delta.f_82479_, z = delta.f_82481_;
        if (Math.abs(x) < Math.abs(z)) {
            z = Shapes.m_193135_(Direction.Axis.Z, box, all, z);
            box = box.m_82386_(0, 0, z);
        }
        x = Shapes.m_193135_(Direction.Axis.X, box, all, x);
        if (Math.abs(delta.f_82479_) >= Math.abs(delta.f_82481_)) z = Shapes.m_193135_(Direction.Axis.Z, box.m_82386_(x, 0, 0), all, z);
        return new Vec3(x, y, z);
    }

    public List<Entity> m_20197_() { return passengers; }
    public Entity m_20202_() { return vehicle; }
    public boolean m_20159_() { return vehicle != null; }
    public boolean m_20363_(Entity e) { return passengers.contains(e); }
    public Entity m_20201_() { return vehicle == null ? this : vehicle.m_20201_(); }
    public boolean m_20365_(Entity e) { return m_20201_() == e.m_20201_(); }
    public LivingEntity m_6688_() { return null; }

    /** Simulated here when the local player controls it, or when no player does and this is the server. */
    public boolean m_6109_() {
        return m_6688_() instanceof Player p ? p.m_7578_() : !level.f_46443_;
    }

    public boolean m_20329_(Entity vehicle) { return m_7998_(vehicle, false); }

    public boolean m_7998_(Entity v, boolean force) {
        if (v == vehicle || v.m_20201_() == this || !force && !v.m_7310_(this)) return false;
        if (vehicle != null) m_8127_();
        vehicle = v;
        v.passengers.add(this);
        return true;
    }

    protected boolean m_7310_(Entity passenger) { return passengers.isEmpty(); }

    public void m_8127_() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public void m_20153_() { for (Entity p : List.copyOf(passengers)) p.m_8127_(); }

    public void m_6083_() {
        m_20256_(Vec3.f_82478_);
        m_8119_();
        if (vehicle != null) vehicle.m_7332_(this);
    }

    public void m_7332_(Entity passenger) { m_19956_(passenger, Entity::m_6034_); }

    protected void m_19956_(Entity passenger, MoveFunction move) {
        if (m_20363_(passenger)) move.m_20372_(passenger, m_20185_(), m_20186_() + m_6048_() + passenger.m_6049_(), m_20189_());
    }

    public double m_6048_() { return m_20206_() * 0.75; }
    public double m_6049_() { return 0; }
    public Vec3 m_7688_(LivingEntity passenger) { return new Vec3(m_20185_(), box.f_82292_, m_20189_()); }

    public boolean m_5829_() { return false; }
    public boolean m_6094_() { return false; }
    public boolean m_6087_() { return false; }
    public boolean m_7337_(Entity e) { return e.m_5829_() && !m_20365_(e); }
    public boolean m_7306_(Entity e) { return this == e; }
    public float m_6143_() { return 0; }

    /** Pushes the two entities apart. */
    public void m_7334_(Entity other) {
        if (m_20365_(other) || other.f_19794_ || f_19794_) return;
        double dx = other.m_20185_() - m_20185_(), dz = other.m_20189_() - m_20189_();
        double d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d < 0.01) return;
        d = Math.sqrt(d);
        double f = Math.min(1, 1 / d) * 0.05 / d;
        if (passengers.isEmpty() && m_6094_()) m_5997_(-dx * f, 0, -dz * f);
        // The other entity is pushed even when its m_6094_ is false; the game also requires the
        // other entity to be pushable.
        if (other.passengers.isEmpty()) other.m_5997_(dx * f, 0, dz * f);
    }

    public void m_5997_(double x, double y, double z) { motion = motion.m_82520_(x, y, z); }

    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public InteractionResult m_7111_(Player player, Vec3 at, InteractionHand hand) { return InteractionResult.PASS; }
    public ItemStack m_142340_() { return null; }
    /**
     * Returns true for any source that m_6673_ does not block; the game's base Entity marks itself
     * hurt and returns false.
     */
    public boolean m_6469_(DamageSource source, float amount) { return !m_6673_(source); }
    /**
     * Only removal makes an entity immune here; the game also honours the invulnerable flag and
     * fire immunity.
     */
    public boolean m_6673_(DamageSource source) { return removed; }
    public void m_5834_() {}
    public DamageSources m_269291_() { return new DamageSources(); }
    public void m_7822_(byte id) {}

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.m_5594_(null, m_20185_(), m_20186_(), m_20189_(), sound, volume, pitch);
    }

    public ItemEntity m_19998_(ItemLike item) { return m_19983_(new ItemStack(item)); }

    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity drop = new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), stack);
        level.m_7967_(drop);
        return drop;
    }

    public void m_6593_(Component name) { customName = name; }
    public Component m_7770_() { return customName; }
    public boolean m_8077_() { return customName != null; }
    public Component m_5446_() { return customName != null ? customName : Component.m_237115_(type.m_20675_()); }

    public boolean m_213877_() { return removed; }
    public boolean m_6084_() { return !removed; }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public void m_6074_() { m_142687_(RemovalReason.KILLED); }

    public void m_142687_(RemovalReason reason) {
        // Leaves its vehicle for every reason and does not keep the reason; the game stops riding
        // only when the reason's m_146965_ is true.
        removed = true;
        m_20153_();
        m_8127_();
    }

    /**
     * Position, motion and rotation go under separate keys such as X and MotionX; the game writes
     * them as lists named Pos, Motion and Rotation.
     */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128347_("X", m_20185_());
        tag.m_128347_("Y", m_20186_());
        tag.m_128347_("Z", m_20189_());
        tag.m_128347_("MotionX", motion.f_82479_);
        tag.m_128347_("MotionY", motion.f_82480_);
        tag.m_128347_("MotionZ", motion.f_82481_);
        tag.m_128350_("Yaw", yRot);
        tag.m_128350_("Pitch", xRot);
        tag.m_128362_("UUID", uuid);
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        uuid = tag.m_128342_("UUID");
        m_7678_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"), tag.m_128457_("Yaw"), tag.m_128457_("Pitch"));
        m_20334_(tag.m_128459_("MotionX"), tag.m_128459_("MotionY"), tag.m_128459_("MotionZ"));
        m_7378_(tag);
    }

    /** Copies the synched values to this entity's copy on the other side, as the network would (host call). */
    public void copySynchedDataTo(Entity other) { f_19804_.copyTo(other.f_19804_); }

    public Packet<ClientGamePacketListener> m_5654_() { return new Packet<>() {}; }

    /** Forge: whether this entity is made of parts, and the parts. */
    public boolean isMultipartEntity() { return false; }
    public PartEntity<?>[] getParts() { return null; }

    @FunctionalInterface
    public interface MoveFunction {
        void m_20372_(Entity entity, double x, double y, double z);
    }

    public enum RemovalReason {
        KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), CHANGED_DIMENSION(false);

        private final boolean destroy;

        RemovalReason(boolean destroy) { this.destroy = destroy; }

        public boolean m_146965_() { return destroy; }
    }

    @Override public String toString() { return getClass().getSimpleName() + "#" + id + position; }
}
