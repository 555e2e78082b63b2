/*
 * A boat without a chest that gets the same ShipHull-driven hitbox, part array, collision and push
 * handling as the cargo boat. Because it extends Boat directly, it declares all of these itself.
 * Riders use the non-chest BoatSeats layout of two rows of two, one front and one back.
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
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class PassengerBoatEntity extends Boat
{
    private ShipHull hull;

    public ShipHull hull()
    {
        // Built on the first call, and the id and yaw overrides skip the hull until then.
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
        // The entity box follows the hull after each yaw change, and nothing happens before the
        // hull exists.
        if (hull != null)
            m_20011_(hull.bounds());
    }

    // collides with our parts...
    @Override
    protected Vec3 m_20272_(final Vec3 delta)
    {
        // Movement is resolved only by the hull's collide method, bypassing the superclass path.
        return hull().collide(delta);
    }

    public PassengerBoatEntity(final EntityType<? extends PassengerBoatEntity> type, final Level level)
    {
        super(type, level);
        // Unlike the cargo boat, this constructor does not call m_213775_.
        this.m_28464_(Boat.Type.SPRUCE);
    }

    @Override
    protected int m_213801_() { return 4; }

    @Override
    public double m_6048_() { return BoatSeats.RIDING_HEIGHT; }

    @Override
    public Item m_38369_() { return BoatRegistry.PASSENGER_BOAT.get(); }

    // no collision with water animals or this boat's own hull parts
    @Override
    public boolean m_7337_(final Entity other)
    {
        // WaterAnimals and this boat's own HullParts never collide, and every other entity gets
        // the superclass answer.
        return !(other instanceof WaterAnimal)
                && !(other instanceof HullPart part && part.getParent() == this) && super.m_7337_(other);
    }

    /** Pushes only entities that touch this boat's hull. */
    @Override
    public void m_7334_(final Entity other)
    {
        // The push applies only if the hull's touches test passes for the other entity's m_20191_
        // box.
        if (!(other instanceof WaterAnimal) && hull().touches(other.m_20191_()))
            super.m_7334_(other);
    }

    @Override
    protected void m_19956_(final Entity passenger, final MoveFunction callback)
    {
        // The superclass coordinates are replaced by the computed seat position.
        super.m_19956_(passenger, (target, x, y, z) -> {
            // Slots 0 and 1 land at z -0.60 and slots 2 and 3 at 0.60, with the side alternating
            // by parity. A passenger missing from the list falls back to slot 0.
            final Vec3 p = BoatSeats.world(this, target, false);
            callback.m_20372_(target, p.f_82479_, p.f_82480_, p.f_82481_);
        });
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_()
    {
        // Forge's spawn packet, which lets clients create this modded entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
