/*
 * A ship entity on top of CargoBoatEntity that keeps synced flag bits, health and fuel, steers and
 * floats itself each tick, carries riders and deck contents, fires broadside volleys and shows its
 * cargo as 54-slot pages. m_8119_ prepares per-tick state (motion snapshot, turn frame, buoyancy
 * step, drivePending) before calling the parent tick, and the first SELF move through m_6478_
 * during that call runs drive() and applies the buoyancy step. After the parent tick, the vertical
 * motion is rebuilt from the real Y change, the deck is carried from the previous pose, and then
 * either client animation or server fuel, cooldown and fishing runs. Commands reach action() only
 * from the player returned by m_6688_().
 */
package com.synorio.fleet;

import com.synorio.entity.CargoBoatEntity;

import java.util.IdentityHashMap;
import java.util.Objects;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Common state and behaviour for the playable fleet.
 */
public class GrandShipEntity extends CargoBoatEntity {
    /**
     * FLAGS packs the four bit constants below into one synced byte; each is a distinct power of
     * two, so toggle() can flip one without touching the others.
     */
    private static final EntityDataAccessor<Byte> FLAGS = SynchedEntityData.m_135353_(GrandShipEntity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Float> HEALTH = SynchedEntityData.m_135353_(GrandShipEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> FUEL = SynchedEntityData.m_135353_(GrandShipEntity.class, EntityDataSerializers.f_135028_);
    private static final int POWER = 1;
    private static final int ANCHOR = 2;
    private static final int LIGHTS = 4;
    private static final int NET = 8;

    private boolean left;
    private boolean right;
    private boolean forward;
    private boolean back;
    private double steering;
    private double throttle;
    private double angularVelocity;
    /**
     * Motion captured at the start of m_8119_, so drive() splits the pre-tick velocity and not
     * what the parent tick has changed since.
     */
    private Vec3 motionBeforeTick = Vec3.f_82478_;
    /** True only inside this entity's own tick body. */
    private boolean physicsTick;
    /** One-shot request to run drive() on the next self move of this tick. */
    private boolean drivePending;
    /**
     * Incremented once per tick; riderTurnFrames stores the frame at which each rider last
     * received riderTurn, so m_19956_ rotates a rider at most once per tick even when it runs
     * several times.
     */
    private int turnFrame;
    private float riderTurn;
    private final IdentityHashMap<Entity, Integer> riderTurnFrames = new IdentityHashMap<>();
    private int cannonCooldown;
    private int holdPage;
    /**
     * Broadside direction, kept at -1 or 1; SIDE negates it and m_7378_ forces any stored value to
     * one of the two.
     */
    private int side = -1;
    private final TrawlFishing fishing = new TrawlFishing();

    public int recoilPort;
    public int recoilStarboard;
    public float wheelRotation;
    public float oldWheelRotation;
    /**
     * Client-only animation values, each paired with an old* copy holding its value from the
     * previous tick; the sails start at 0.12, the same target m_8119_ uses when unpowered.
     */
    public float sails = 0.12F;
    public float oldSails = 0.12F;
    public float anchorDrop;
    public float oldAnchorDrop;
    public float netDrop;
    public float oldNetDrop;
    public float oldSteer;
    public float visualSteer;
    /**
     * Pose at the end of the last tick; positionReady stays false until the first tick ends, so
     * that tick counts as no movement and no deck carry.
     */
    private double previousX;
    private double previousY;
    private double previousZ;
    private float previousYaw;
    private boolean positionReady;
    /** This entity simulates its own floating for this tick. */
    private boolean buoyancyActive;
    /** The buoyancy step has already been applied this tick. */
    private boolean buoyancyMoved;
    /** This entity's water-surface height is known for the current tick. */
    private boolean protectWaterPassengers;
    /** Ship Y at the start of the tick, restored before the buoyancy move. */
    private double buoyancyStartY;
    /** Vertical movement used by the buoyancy move this tick. */
    private double buoyancyStep;

    public GrandShipEntity(EntityType<? extends GrandShipEntity> type, Level level) {
        super(type, level);
        // Replaces the fixed 180 default from m_8097_ with this profile's maximum health.
        this.f_19804_.m_135381_(HEALTH, (float) this.profile().health);
        // m_8119_ repeats this same call after every tick.
        this.m_20011_(this.m_142242_());
    }

    public ShipProfile profile() {
        // The registry key's path is the lookup key, and this lookup runs again on every profile()
        // call.
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this.m_6095_());
        return ShipProfile.byId(id == null ? "" : id.m_135815_());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // New ships start with only LIGHTS set, so power, anchor and net are off.
        this.f_19804_.m_135372_(FLAGS, (byte) LIGHTS);
        this.f_19804_.m_135372_(HEALTH, 180.0F);
        this.f_19804_.m_135372_(FUEL, 0);
    }

    public boolean powered() { return this.flag(POWER); }
    public boolean anchored() { return this.flag(ANCHOR); }
    public boolean lights() { return this.flag(LIGHTS); }
    public boolean net() { return this.flag(NET); }
    public float health() { return this.f_19804_.m_135370_(HEALTH); }
    public int fuel() { return this.f_19804_.m_135370_(FUEL); }
    private boolean flag(int bit) { return (this.f_19804_.m_135370_(FLAGS) & bit) != 0; }

    private void toggle(int bit) {
        this.f_19804_.m_135381_(FLAGS, (byte) (this.f_19804_.m_135370_(FLAGS) ^ bit));
    }

    @Override
    public int m_6643_() {
        return this.profile().cargo;
    }

    @Override
    protected int m_213801_() {
        return this.profile().seats;
    }

    @Override
    public double m_6048_() {
        return 1.45;
    }

    @Override
    public boolean m_6542_(Player player) {
        // Allowed while the ship is not removed and the player either rides it or overlaps the
        // ship's box grown by 4 in every direction.
        return !this.m_213877_() && (player.m_20202_() == this
                || player.m_20191_().m_82381_(this.m_20191_().m_82400_(4.0)));
    }

    @Override
    public Item m_38369_() {
        return GrandFleet.BOATS.get(this.profile()).get();
    }

    @Override
    public AABB m_6921_() {
        return this.m_20191_().m_82363_(0.0, 17.0, 0.0);
    }

    public Vec3 local(double side, double up, double forward) {
        // Rotates a ship-relative offset by the yaw. At yaw 0, side adds to x and forward adds to
        // z. At yaw 90, cos is 0 and sin is 1, so x gets -forward and z gets side.
        double yaw = Math.toRadians(this.m_146908_());
        double cos = Math.cos(yaw);
        double sin = Math.sin(yaw);
        return new Vec3(this.m_20185_() + side * cos - forward * sin, this.m_20186_() + up,
                this.m_20189_() + side * sin + forward * cos);
    }

    @Override
    protected Vec3 seatPosition(Entity passenger) {
        // Index 0, and -1 for an entity that is not aboard, sits on the centreline at the helm.
        // Odd indices go to -seatX and even ones to +seatX. The integer division pairs riders into
        // rows: indices 1 and 2 sit at -length*0.12, and indices 3 and 4 sit 1.6 further forward.
        int index = this.m_20197_().indexOf(passenger);
        double side = index <= 0 ? 0.0 : (index % 2 == 0 ? 1 : -1) * this.profile().seatX();
        double forward = index <= 0 ? this.profile().helmZ() : -this.profile().length * 0.12 + ((index - 1) / 2) * 1.6;
        return this.local(side, 1.45 + passenger.m_6049_(), forward);
    }

    @Override
    public Vec3 m_7688_(LivingEntity passenger) {
        // Tries +width*0.42 and then -width*0.42 beside the helm at deck height. The first
        // candidate for which the level's m_45756_ check accepts the passenger's box moved there
        // wins, otherwise the parent's position is used.
        for (int side : new int[]{1, -1}) {
            // Try a spot beside the helm on either side of the hull.
            Vec3 candidate = this.local(side * this.profile().width * 0.42, ShipDeck.HEIGHT, this.profile().helmZ());
            if (this.m_9236_().m_45756_(passenger, passenger.m_6972_(passenger.m_20089_()).m_20393_(candidate))) {
                return candidate;
            }
        }
        return super.m_7688_(passenger);
    }

    @Override
    protected void m_19956_(Entity entity, Entity.MoveFunction moveFunction) {
        // Objects.equals handles a rider with no stored frame (null). If a rider was stored at
        // frame 5 and turnFrame is still 5, later calls in that tick skip the rotation.
        if (this.m_6109_() && this.m_20197_().contains(entity)
                && !Objects.equals(this.riderTurnFrames.get(entity), this.turnFrame)) {
            entity.m_146922_(entity.m_146908_() + this.riderTurn);
            entity.m_5616_(entity.m_6080_() + this.riderTurn);
            this.riderTurnFrames.put(entity, this.turnFrame);
        }
        super.m_19956_(entity, moveFunction);
    }

    @Override
    public void m_38342_(boolean left, boolean right, boolean forward, boolean back) {
        this.left = left;
        this.right = right;
        this.forward = forward;
        this.back = back;
        // The parent receives all-false input, so its own steering never acts; drive() reads the
        // stored fields instead.
        super.m_38342_(false, false, false, false);
    }

    @Override
    public void m_6478_(MoverType type, Vec3 movement) {
        // Only the first SELF move of a tick in which this entity runs its own buoyancy counts as
        // the buoyancy move; buoyancyMoved then blocks every later one.
        boolean ownBuoyancy = this.buoyancyActive && !this.buoyancyMoved && type == MoverType.SELF;
        // If anything moved the ship vertically earlier in the tick, it is snapped back to the
        // start Y, so the buoyancy step starts from where verticalStep computed it.
        if (ownBuoyancy && Math.abs(this.m_20186_() - this.buoyancyStartY) > 1.0e-6) {
            this.m_6034_(this.m_20185_(), this.buoyancyStartY, this.m_20189_());
        }

        // Run the pending drive once, on the first self move of this tick.
        if (this.physicsTick && this.drivePending && type == MoverType.SELF) {
            this.drivePending = false;
            this.drive();
            // drive() rewrites the motion, so the move must use the new value and not the vector
            // passed in.
            movement = this.m_20184_();
        }

        if (ownBuoyancy) {
            // Replace the vertical movement with the buoyancy step, once per tick.
            this.buoyancyMoved = true;
            super.m_6478_(type, new Vec3(movement.f_82479_, this.buoyancyStep, movement.f_82481_));
        } else {
            super.m_6478_(type, movement);
        }
    }

    @Override
    public void m_20153_() {
        // Passengers stay aboard while the ship floats, unless it is removed or destroyed.
        if (!this.protectWaterPassengers || this.m_213877_() || this.health() <= 0.0F) {
            // protectWaterPassengers is true only inside the parent tick call in m_8119_, so
            // outside it this always defers to the parent.
            super.m_20153_();
        }
    }

    private void drive() {
        ShipProfile profile = this.profile();
        // Input counts only when m_6688_() returns someone and the anchor is up. Forward alone
        // gives throttle input 1, back alone gives -0.4, and both or neither give 0.
        boolean helmed = this.m_6688_() != null && !this.anchored();
        this.steering = ShipMotion.turn(this.steering, helmed ? (this.right ? 1 : 0) - (this.left ? 1 : 0) : 0);
        this.throttle = ShipMotion.throttle(this.throttle,
                helmed && this.forward != this.back ? (this.forward ? 1 : -0.4) : 0.0);

        Vec3 motion = this.m_20184_();
        // When not floating and m_20068_() is false, only the spin decays by 0.8 and the motion is
        // left alone; steering and throttle have already been updated above.
        if (!this.buoyancyActive && !this.m_20068_()) {
            this.angularVelocity *= 0.8;
            return;
        }
        double yaw = Math.toRadians(this.m_146908_());
        // Projects the pre-tick motion onto the heading (-sin, cos) to get forward speed, which
        // ShipMotion.yawStep scales the turn by.
        double forward = -Math.sin(yaw) * this.motionBeforeTick.f_82479_ + Math.cos(yaw) * this.motionBeforeTick.f_82481_;
        double target = this.anchored() ? 0.0 : ShipMotion.yawStep(this.steering, forward, profile);
        this.angularVelocity = ShipMotion.angularVelocity(this.angularVelocity, target);
        float before = this.m_146908_();
        float delta = (float) this.angularVelocity;
        if (Math.abs(delta) > 1.0e-5) {
            this.m_146922_(before + delta);
            if (!this.hull().clear()) {
                // Binary search for the largest part of the turn the hull can make.
                float low = 0.0F;
                float high = 1.0F;
                for (int i = 0; i < 5; ++i) {
                    float mid = (low + high) * 0.5F;
                    this.m_146922_(before + delta * mid);
                    if (this.hull().clear()) {
                        low = mid;
                    } else {
                        high = mid;
                    }
                }
                this.m_146922_(before + delta * low);
                // Spin is reset to the turn actually made, so the next tick does not build on the
                // blocked part.
                this.angularVelocity = Mth.m_14177_(this.m_146908_() - before);
            }
        }
        // The yaw change actually made this tick; m_19956_ applies it to riders.
        this.riderTurn = Mth.m_14177_(this.m_146908_() - before);

        yaw = Math.toRadians(this.m_146908_());
        // The pre-tick motion is split again against the new heading, so speed follows the bow
        // through the turn; the sideways part is damped harder when anchored (0.7 against 0.82).
        forward = -Math.sin(yaw) * this.motionBeforeTick.f_82479_ + Math.cos(yaw) * this.motionBeforeTick.f_82481_;
        double side = Math.cos(yaw) * this.motionBeforeTick.f_82479_ + Math.sin(yaw) * this.motionBeforeTick.f_82481_;
        side *= this.anchored() ? 0.7 : 0.82;
        // Ships without an engine count as fueled whenever powered; engine ships also need fuel
        // above zero.
        boolean fueled = this.powered() && (!profile.engine || this.fuel() > 0);
        forward = ShipMotion.speed(forward, this.throttle, profile.speed, fueled, this.anchored());
        this.m_20334_(-Math.sin(yaw) * forward + Math.cos(yaw) * side,
                motion.f_82480_,
                Math.cos(yaw) * forward + Math.sin(yaw) * side);
    }

    @Override
    public void m_8119_() {
        ShipProfile profile = this.profile();
        boolean simulation = this.m_6109_();
        this.motionBeforeTick = this.m_20184_();
        this.riderTurn = 0.0F;
        ++this.turnFrame;
        this.riderTurnFrames.keySet().removeIf(rider -> !this.m_20197_().contains(rider));
        // NaN (no surface) when m_20068_() or m_20159_() is true, or on a client that does not
        // simulate. That leaves both buoyancy flags false.
        double waterSurface = !this.m_20068_() && !this.m_20159_() && (!this.m_9236_().f_46443_ || simulation)
                ? ShipBuoyancy.surface(this) : Double.NaN;
        this.protectWaterPassengers = Double.isFinite(waterSurface);
        this.buoyancyActive = this.protectWaterPassengers && simulation;
        this.buoyancyMoved = false;
        this.buoyancyStartY = this.m_20186_();
        this.buoyancyStep = this.buoyancyActive
                ? ShipBuoyancy.verticalStep(this.m_20186_(), this.m_20184_().f_82480_, waterSurface)
                : 0.0;
        this.physicsTick = true;
        // Only the simulating side drives, and only once, through m_6478_.
        this.drivePending = simulation;
        try {
            super.m_8119_();
        } finally {
            this.physicsTick = false;
            this.drivePending = false;
            this.buoyancyActive = false;
            this.protectWaterPassengers = false;
        }
        if (this.buoyancyMoved) {
            // The vertical motion becomes the real Y change since the tick began, while the
            // horizontal part from the physics is kept.
            Vec3 physicsMotion = this.m_20184_();
            this.m_20334_(physicsMotion.f_82479_,
                    this.m_20186_() - this.buoyancyStartY,
                    physicsMotion.f_82481_);
        }
        this.m_20011_(this.m_142242_());

        this.hull().refresh();
        double movedX = this.positionReady ? this.m_20185_() - this.previousX : 0.0;
        double movedZ = this.positionReady ? this.m_20189_() - this.previousZ : 0.0;
        float yawDelta = this.positionReady ? Mth.m_14177_(this.m_146908_() - this.previousYaw) : 0.0F;
        if (this.positionReady) {
            // Deck contents are carried using the old pose before it is overwritten below.
            ShipDeck.carry(this, this.previousX, this.previousY, this.previousZ, this.previousYaw);
        }
        this.previousX = this.m_20185_();
        this.previousY = this.m_20186_();
        this.previousZ = this.m_20189_();
        this.previousYaw = this.m_146908_();
        this.positionReady = true;
        double speed = Math.hypot(movedX, movedZ);

        if (this.m_9236_().f_46443_) {
            this.oldSteer = this.visualSteer;
            this.visualSteer = Mth.m_14179_(0.18F, this.visualSteer, Mth.m_14036_(yawDelta, -2.0F, 2.0F));
            this.oldSails = this.sails;
            this.sails = Mth.m_14121_(this.sails, this.powered() ? 1.0F : 0.12F, 0.035F);
            this.oldAnchorDrop = this.anchorDrop;
            this.anchorDrop = Mth.m_14121_(this.anchorDrop, this.anchored() ? 1.0F : 0.0F, 0.035F);
            this.oldNetDrop = this.netDrop;
            this.netDrop = Mth.m_14121_(this.netDrop, this.net() ? 1.0F : 0.0F, 0.035F);

            this.oldWheelRotation = this.wheelRotation;
            double yaw = Math.toRadians(this.m_146908_());
            // The wheel turns by the distance moved along the heading times 45, so reversing spins
            // it the other way.
            this.wheelRotation += (float) ((-Math.sin(yaw) * movedX + Math.cos(yaw) * movedZ) * 45.0);
            if (this.recoilPort > 0) {
                --this.recoilPort;
            }
            if (this.recoilStarboard > 0) {
                --this.recoilStarboard;
            }
            // On an engine ship that is powered, fueled and moving over 0.005 per tick, smoke
            // appears every 8th tick at 5.9 up and 10% of the length aft.
            if (profile.engine && this.powered() && this.fuel() > 0 && speed > 0.005 && this.f_19797_ % 8 == 0) {
                Vec3 smoke = this.local(0.0, 5.9, -profile.length * 0.10);
                this.m_9236_().m_7106_(ParticleTypes.f_123762_, smoke.f_82479_, smoke.f_82480_, smoke.f_82481_, 0.0, 0.045, 0.0);
            }
        } else {
            if (this.cannonCooldown > 0) {
                --this.cannonCooldown;
            }
            // Refuelling runs before burning, so a tick that takes an item ends at 1199.
            if (profile.engine && this.powered() && this.fuel() == 0 && this.consumeCoal()) {
                this.f_19804_.m_135381_(FUEL, 1200);
            }
            // Fuel burns one per tick only while powered, unanchored and moving over 0.002 per
            // tick.
            if (profile.engine && this.powered() && !this.anchored() && speed > 0.002 && this.fuel() > 0) {
                this.f_19804_.m_135381_(FUEL, this.fuel() - 1);
            }
            if (profile.fishing) {
                this.fishing.tick(this);
            }
        }
    }

    private boolean consumeCoal() {
        // Scans slots in order and removes one item from the first slot holding either of the two
        // accepted items.
        for (int i = 0; i < this.m_6643_(); ++i) {
            if (this.m_8020_(i).m_150930_(Items.f_42413_) || this.m_8020_(i).m_150930_(Items.f_42414_)) {
                this.m_7407_(i, 1);
                return true;
            }
        }
        return false;
    }

    private int count(Item item) {
        int sum = 0;
        for (int i = 0; i < this.m_6643_(); ++i) {
            if (this.m_8020_(i).m_150930_(item)) {
                sum += this.m_8020_(i).m_41613_();
            }
        }
        return sum;
    }

    private void consume(Item item, int amount) {
        // Takes from the lowest slots first; if fewer are present it removes what there is, which
        // is why fire() counts before consuming.
        for (int i = 0; i < this.m_6643_() && amount > 0; ++i) {
            if (this.m_8020_(i).m_150930_(item)) {
                int taken = Math.min(amount, this.m_8020_(i).m_41613_());
                this.m_7407_(i, taken);
                amount -= taken;
            }
        }
    }

    private boolean insertOne(Item item) {
        // Tops up the first non-full stack of the same item and marks the container changed;
        // otherwise it fills the first empty slot. It returns false when both fail, and the caller
        // then keeps the player's item.
        for (int i = 0; i < this.m_6643_(); ++i) {
            if (this.m_8020_(i).m_150930_(item) && this.m_8020_(i).m_41613_() < this.m_8020_(i).m_41741_()) {
                this.m_8020_(i).m_41769_(1);
                this.m_6596_();
                return true;
            }
        }
        for (int i = 0; i < this.m_6643_(); ++i) {
            if (this.m_8020_(i).m_41619_()) {
                this.m_6836_(i, new ItemStack(item));
                return true;
            }
        }
        return false;
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Each use restores 30 health, capped at the profile maximum. The client only returns its
        // result and leaves all state changes to the server.
        if (stack.m_150930_(Items.f_42416_) && this.health() < this.profile().health) {
            if (!this.m_9236_().f_46443_) {
                this.f_19804_.m_135381_(HEALTH, Math.min(this.profile().health, this.health() + 30.0F));
                // The item is kept when the player's abilities flag f_35937_ is set.
                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
                this.m_5496_(SoundEvents.f_11671_, 0.4F, 1.2F);
            }
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }
        if (this.profile().engine && (stack.m_150930_(Items.f_42413_) || stack.m_150930_(Items.f_42414_))) {
            // The held item shrinks only if insertion succeeded, so a full hold leaves it
            // untouched.
            if (!this.m_9236_().f_46443_ && this.insertOne(stack.m_41720_()) && !player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }
        return super.m_6096_(player, hand);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_6673_(source) || this.m_213877_()) {
            return false;
        }
        // The client reports a hit without changing anything; health is synced from the server.
        if (this.m_9236_().f_46443_) {
            return true;
        }
        // A player with the f_35937_ ability flag breaks the ship at once through the parent's
        // 10000 damage.
        if (source.m_7639_() instanceof Player player && player.m_150110_().f_35937_) {
            return super.m_6469_(source, 10000F);
        }
        // NaN, infinite, zero and negative damage are ignored.
        if (!Float.isFinite(amount) || amount <= 0.0F) {
            return false;
        }
        this.f_19804_.m_135381_(HEALTH, Math.max(0.0F, this.health() - amount));
        this.m_38362_(-this.m_38386_());
        this.m_38354_(10);
        this.m_5834_();
        // For example, 50 damage at 40 health clamps health to 0 and passes 10000 to the parent;
        // at 80 health it leaves 30 and returns true.
        return this.health() <= 0.0F ? super.m_6469_(source, 10000F) : true;
    }

    public void action(Player player, ShipNetwork.Action action) {
        // Runs only on the server, and only for the player returned by m_6688_().
        if (this.m_9236_().f_46443_ || this.m_6688_() != player) {
            return;
        }
        switch (action) {
            case POWER -> {
                this.toggle(POWER);
                this.m_5496_(SoundEvents.f_12088_, 0.6F, this.powered() ? 1.2F : 0.8F);
                this.message(player, Component.m_237110_("message.synorio.power",
                        Component.m_237115_(this.powered() ? "options.on" : "options.off")));
            }
            case ANCHOR -> {
                this.toggle(ANCHOR);
                this.m_5496_(SoundEvents.f_12012_, 0.7F, this.anchored() ? 0.7F : 1.2F);
                this.message(player, Component.m_237110_("message.synorio.anchor",
                        Component.m_237115_(this.anchored() ? "options.on" : "options.off")));
            }
            case LIGHTS -> this.toggle(LIGHTS);
            case SIDE -> {
                this.side = -this.side;
                this.message(player, Component.m_237115_(this.side < 0 ? "message.synorio.starboard" : "message.synorio.port"));
            }
            case FIRE -> this.fire(player);
            case NET -> {
                if (this.profile().fishing) {
                    this.toggle(NET);
                    this.message(player, Component.m_237115_(this.net()
                            ? "message.synorio.net.ready" : "message.synorio.fishing.off"));
                }
            }
            case STATUS -> {
                Component status = Component.m_237110_("message.synorio.status",
                        Math.round(this.health()), this.profile().health, this.fuel(), this.profile().cargo);
                if (this.profile().fishing) {
                    status = status.m_6881_().m_130946_(" \u00b7 ").m_7220_(this.fishing.status(this));
                }
                this.message(player, status);
            }
            case HOLD -> {
                // Cycles through cargo/54 pages: with 162 slots, holdPage goes 0, 1, 2 and back to
                // 0, then reopens the hold on the new page.
                this.holdPage = (this.holdPage + 1) % (this.m_6643_() / 54);
                this.m_213583_(player);
            }
        }
    }

    private void message(Player player, Component component) {
        player.m_5661_(component, true);
    }

    private void fire(Player player) {
        int guns = this.profile().guns;
        // A ship without guns ignores FIRE without any message.
        if (guns == 0) {
            return;
        }
        if (this.cannonCooldown > 0) {
            this.message(player, Component.m_237115_("message.synorio.reloading"));
            return;
        }
        // Each gun needs one cannonball and one f_42403_, and both counts are checked before
        // anything is consumed, so a volley never half-spends.
        if (this.count(GrandFleet.CANNONBALL.get()) < guns || this.count(Items.f_42403_) < guns) {
            this.message(player, Component.m_237110_("message.synorio.ammo", guns));
            return;
        }
        this.consume(GrandFleet.CANNONBALL.get(), guns);
        this.consume(Items.f_42403_, guns);
        this.cannonCooldown = 60;
        // A unit vector pointing out of the chosen side of the hull, shared by every ball.
        Vec3 direction = this.local(this.side, 0.0, 0.0).m_82546_(this.m_20182_()).m_82541_();
        for (int i = 0; i < guns; ++i) {
            CannonballEntity ball = new CannonballEntity(GrandFleet.CANNONBALL_ENTITY.get(), this.m_9236_());
            ball.fromShip(this);
            // Muzzles sit half a beam plus 0.75 outboard, spaced 2.1 along the hull around the
            // centre: 3 guns fire from -2.1, 0 and 2.1, and 2 guns fire from -1.05 and 1.05.
            Vec3 muzzle = this.local(this.side * (this.profile().width / 2.0 + 0.75), 2.0,
                    (i - (guns - 1) / 2.0) * 2.1);
            ball.m_146884_(muzzle);
            ball.m_6686_(direction.f_82479_, 0.035, direction.f_82481_, 1.9F, 1.2F);
            this.m_9236_().m_7967_(ball);
        }
        // 78 is sent for side -1 and 77 for side 1, and m_7822_ turns them into 12-tick recoil
        // counters that the client tick counts down.
        this.m_9236_().m_7605_(this, (byte) (this.side < 0 ? 78 : 77));
        this.m_5496_(SoundEvents.f_11913_, 1.1F, 0.8F);
    }

    @Override
    public void m_7822_(byte id) {
        if (id == 77) {
            this.recoilPort = 12;
        } else if (id == 78) {
            this.recoilStarboard = 12;
        } else {
            super.m_7822_(id);
        }
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        if (this.m_214142_() != null && player.m_5833_()) {
            return null;
        }
        this.m_219913_(player);
        // The menu sees only the current page, starting at slot holdPage*54.
        return ChestMenu.m_39246_(id, inventory, new Hold(this, this.holdPage * 54));
    }

    @Override
    public void m_213583_(Player player) {
        if (!this.m_9236_().f_46443_ && this.m_6542_(player)) {
            // The title adds the page as current/total, for example "2/3".
            player.m_5893_(new SimpleMenuProvider(this::m_7208_,
                    this.m_5446_().m_6881_().m_130946_(" \u00b7 " + (this.holdPage + 1) + "/" + (this.m_6643_() / 54))));
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128344_("ShipFlags", this.f_19804_.m_135370_(FLAGS));
        tag.m_128350_("ShipHealth", this.health());
        tag.m_128405_("ShipFuel", this.fuel());
        tag.m_128405_("CannonCooldown", this.cannonCooldown);
        tag.m_128405_("Broadside", this.side);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("ShipFlags")) {
            // Masking keeps only the four known flag bits from saved data.
            this.f_19804_.m_135381_(FLAGS, (byte) (tag.m_128445_("ShipFlags") & (POWER | ANCHOR | LIGHTS | NET)));
        }
        // Stored health is clamped to between 1 and the profile maximum; a missing value means
        // full health.
        this.f_19804_.m_135381_(HEALTH, tag.m_128441_("ShipHealth")
                ? Mth.m_14036_(tag.m_128457_("ShipHealth"), 1.0F, this.profile().health)
                : this.profile().health);
        this.f_19804_.m_135381_(FUEL, Mth.m_14045_(tag.m_128451_("ShipFuel"), 0, 1200));
        this.cannonCooldown = Mth.m_14045_(tag.m_128451_("CannonCooldown"), 0, 60);
        // Any negative stored value means -1, and anything else means 1.
        this.side = tag.m_128451_("Broadside") < 0 ? -1 : 1;
    }

    /**
     * A 54-slot window into the ship's cargo starting at offset. Slots outside 0..53 read as the
     * empty stack and writes to them are dropped, so one page never touches another.
     */
    private record Hold(GrandShipEntity ship, int offset) implements Container {
        @Override
        public int m_6643_() {
            return 54;
        }

        @Override
        public boolean m_7983_() {
            for (int i = 0; i < 54; ++i) {
                if (!this.m_8020_(i).m_41619_()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public ItemStack m_8020_(int slot) {
            return slot < 0 || slot >= 54 ? ItemStack.f_41583_ : this.ship.m_8020_(this.offset + slot);
        }

        @Override
        public ItemStack m_7407_(int slot, int amount) {
            return slot < 0 || slot >= 54 ? ItemStack.f_41583_ : this.ship.m_7407_(this.offset + slot, amount);
        }

        @Override
        public ItemStack m_8016_(int slot) {
            return slot < 0 || slot >= 54 ? ItemStack.f_41583_ : this.ship.m_8016_(this.offset + slot);
        }

        @Override
        public void m_6836_(int slot, ItemStack stack) {
            if (slot >= 0 && slot < 54) {
                this.ship.m_6836_(this.offset + slot, stack);
            }
        }

        @Override
        public void m_6596_() {
            this.ship.m_6596_();
        }

        @Override
        public boolean m_6542_(Player player) {
            return this.ship.m_6542_(player);
        }

        @Override
        public void m_6211_() {
            // Clears only this page's 54 slots, not the whole cargo.
            for (int i = 0; i < 54; ++i) {
                this.m_6836_(i, ItemStack.f_41583_);
            }
        }
    }
}
