/*
 * A cargo boat variant that keeps the hull, chest and collision behaviour. It changes the riding
 * height, the item, the value for m_213801_ (6) and the seat layout, using BoatSeats.largeLocal
 * rows two abreast, so slot 2 sits at x -0.78, z -0.15.
 */
package com.synorio.entity;

import com.synorio.registry.BoatRegistry;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LargeBoatEntity extends CargoBoatEntity
{
    public LargeBoatEntity(final EntityType<? extends LargeBoatEntity> type, final Level level)
    {
        super(type, level);
    }

    @Override
    protected int m_213801_() { return 6; }

    @Override
    public double m_6048_() { return BoatSeats.LARGE_RIDING_HEIGHT; }

    @Override
    public Item m_38369_() { return BoatRegistry.LARGE_BOAT.get(); }

    @Override
    protected Vec3 seatPosition(final Entity passenger)
    {
        return BoatSeats.largeWorld(this, passenger);
    }
}
