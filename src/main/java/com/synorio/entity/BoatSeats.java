/*
 * Computes where riders sit on the mod's boats. The local methods map a seat slot to a fixed
 * offset. The world methods take the passenger's index in the boat's m_20197_ list as its slot,
 * then transform turns that offset by the boat's angle and adds it to the boat's position.
 */
package com.synorio.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.phys.Vec3;

/** Seat offsets for the mod's boats, relative to and rotated with the boat.*/
public final class BoatSeats
{
    public static final double RIDING_HEIGHT = 0.22D;
    public static final double LARGE_RIDING_HEIGHT = 0.47D;

    /** Seats alternate between both sides; each pair forms a row, rows 1.2 apart. */
    public static Vec3 largeLocal(final int slot)
    {
        // Even slots sit on the left at -0.78 and odd slots on the right, and slot / 2 picks the
        // row. Slot 5 gives x 0.78 and z -1.35 + 2 * 1.20 = 1.05.
        final double x = (slot % 2 == 0) ? -0.78D : 0.78D;
        final double z = -1.35D + (slot / 2) * 1.20D;
        return new Vec3(x, LARGE_RIDING_HEIGHT, z);
    }

    public static Vec3 local(final boolean chest, final int slot)
    {
        final double x = (slot % 2 == 0) ? -0.48D : 0.48D;
        // With a chest, every slot sits at z -0.63, so riders differ only by side. Without one,
        // slots 0 and 1 sit at -0.60 and slots 2 and up at 0.60.
        final double z = chest ? -0.63D : (slot < 2 ? -0.60D : 0.60D);
        return new Vec3(x, RIDING_HEIGHT, z);
    }

    public static Vec3 world(final Boat boat, final Entity passenger, final boolean chest)
    {
        // indexOf returns -1 for a passenger not in the list, and Math.max below maps that to slot
        // 0.
        final int slot = boat.m_20197_().indexOf(passenger);
        final Vec3 local = local(chest, Math.max(0, slot));
        return transform(boat, passenger, local);
    }

    public static Vec3 largeWorld(final Boat boat, final Entity passenger)
    {
        final int slot = boat.m_20197_().indexOf(passenger);
        return transform(boat, passenger, largeLocal(Math.max(0, slot)));
    }

    private static Vec3 transform(final Boat boat, final Entity passenger, final Vec3 local)
    {
        // Only x and z are turned. The angle is m_146908_ in degrees, negated and converted to
        // radians, so 90 becomes about -1.571.
        final Vec3 rotated = new Vec3(local.f_82479_, 0.0D, local.f_82481_).m_82524_(-boat.m_146908_() * ((float)Math.PI / 180.0F));
        return boat.m_20182_().m_82520_(
                rotated.f_82479_,
                (boat.m_213877_() ? 0.01D : local.f_82480_) + passenger.m_6049_(),
                rotated.f_82481_);
    }

    private BoatSeats()
    {
    }
}
