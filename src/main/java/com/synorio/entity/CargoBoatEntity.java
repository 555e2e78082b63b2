/*
 * A chest boat whose hitbox, part array, movement collision and push test all come from a
 * ShipHull, which is built on the first call to hull(). The hull is kept in step whenever the
 * entity id or yaw changes. Riders are placed through seatPosition, which subclasses override to
 * change the seat layout.
 */
package com.synorio.entity;

import com.synorio.fleet.HullPart;
import com.synorio.fleet.ShipHull;
import com.synorio.registry.BoatRegistry;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.entity.vehicle.ChestBoat;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class CargoBoatEntity extends ChestBoat
{
    private ShipHull hull;

    public ShipHull hull()
    {
        // Until this first call, the id and yaw overrides below leave the hull alone.
        if (hull == null)
            hull = new ShipHull(this);
        return hull;
    }

    // Hitbox (player)
    @Override
    protected AABB m_142242_()
    {
        return hull().bounds();
    }

    // p-s entity
    @Override
    public boolean isMultipartEntity()
    {
        return true;
    }

    @Override
    public HullPart[] getParts()
    {
        return hull().parts();
    }

    // handle damage on hitbox parts by ourselfs
    @Override
    public boolean m_5829_()      { return false; }

    @Override
    public boolean m_6094_()      { return false; }

    @Override
    public boolean m_6087_()      { return false; }

    // keep id-holder child together with boat
    @Override
    public void m_20234_(final int id)
    {
        super.m_20234_(id);
        // Only a hull that already exists receives the new id.
        if (hull != null)
            hull.ids(id);
    }

    //new rotation
    @Override
    public void m_146922_(final float yaw)
    {
        super.m_146922_(yaw);
        // After each yaw change the entity box is reset to the hull bounds, so the box turns with
        // the boat. Nothing happens here before the hull exists.
        if (hull != null)
            m_20011_(hull.bounds());
    }

    // collides with our parts...
    @Override
    protected Vec3 m_20272_(final Vec3 delta)
    {
        // Movement collision is computed entirely by the hull, and the superclass method is not
        // called.
        return hull().collide(delta);
    }

    public CargoBoatEntity(final EntityType<? extends CargoBoatEntity> type, final Level level)
    {
        super(type, level);
        this.m_28464_(Boat.Type.SPRUCE);
        // m_213775_ also runs from m_142687_ on removal, under the conditions checked there.
        m_213775_();
    }

    @Override
    public int m_6643_() { return 54; }

    @Override
    protected int m_213801_() { return 2; }

    @Override
    public double m_6048_() { return BoatSeats.RIDING_HEIGHT; }

    @Override
    public Item m_38369_() { return BoatRegistry.CARGO_BOAT.get(); }

    // no collision with water animals or this boat's own hull parts
    @Override
    public boolean m_7337_(final Entity other)
    {
        // Returns false for any WaterAnimal and for a HullPart whose parent is this boat. Parts of
        // other boats still fall through to the superclass check.
        return !(other instanceof WaterAnimal)
                && !(other instanceof HullPart part && part.getParent() == this) && super.m_7337_(other);
    }

    /** Pushes only entities that touch this boat's hull. */
    @Override
    public void m_7334_(final Entity other)
    {
        // The hull's touches test on the other entity's m_20191_ box decides whether the push
        // happens at all.
        if (!(other instanceof WaterAnimal) && hull().touches(other.m_20191_()))
            super.m_7334_(other);
    }

    // open chest boat
    @Override
    public AbstractContainerMenu m_7208_(final int id, final Inventory inv, final Player player)
    {
        // Returns no menu when m_214142_ is set and player.m_5833_() is true. Otherwise m_219913_
        // runs with the player before the menu is built on this boat's container.
        if (m_214142_() != null && player.m_5833_())
            return null;
        this.m_219913_(player);
        return ChestMenu.m_39246_(id, inv, this);
    }

    @Override
    public void m_213583_(final Player player) { if (this.m_6542_(player)) super.m_213583_(player); }

    @Override
    public void m_142687_(final Entity.RemovalReason reason)
    {
        // Runs only when f_46443_ is false and reason.m_146965_() holds, and then only if
        // m_213877_ is true or the f_46137_ game rule is off.
        if (!this.m_9236_().f_46443_ && reason.m_146965_() && (this.m_213877_() || !this.m_9236_().m_46469_().m_46207_(GameRules.f_46137_)))
            m_213775_();
        super.m_142687_(reason);
    }

    @Override
    protected void m_19956_(final Entity passenger, final MoveFunction callback)
    {
        // The x, y and z computed by the superclass are discarded, and the callback gets
        // seatPosition's result instead.
        super.m_19956_(passenger, (target, x, y, z) -> {
            final Vec3 p = seatPosition(target);
            callback.m_20372_(target, p.f_82479_, p.f_82480_, p.f_82481_);
        });
    }

    protected Vec3 seatPosition(final Entity passenger)
    {
        // Chest layout: every slot sits at z -0.63, with even slots at x -0.48 and odd slots at
        // 0.48.
        return BoatSeats.world(this, passenger, true);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_()
    {
        // Uses Forge's spawn packet so that clients can create this modded entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
