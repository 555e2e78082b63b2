/*
 * A thrown projectile fired from a GrandShipEntity that remembers the ship's UUID, so it cannot
 * hit that ship or any entity whose m_20201_ is that ship. It deals 18 damage on an entity hit. On
 * the server it is discarded after any hit, once f_19797_ passes 100, or when m_20072_ is true.
 * The ship's UUID survives saving under the "OwnerShip" key.
 */
package com.synorio.fleet;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public final class CannonballEntity extends ThrowableItemProjectile
{
    private UUID ship;

    public CannonballEntity(EntityType<? extends CannonballEntity> type, Level level)
    {
        super(type, level);
    }

    public void fromShip(GrandShipEntity source)
    {
        this.ship = source.m_20148_();
        // The owner becomes the ship's m_6688_ result, which m_5790_ later reads back through
        // m_19749_ for the damage source.
        this.m_5602_(source.m_6688_());
    }

    @Override
    protected Item m_7881_() { return GrandFleet.CANNONBALL.get(); }

    @Override
    protected float m_7139_() { return 0.035F; }

    @Override
    protected boolean m_5603_(Entity candidate)
    {
        // With no ship recorded, only the superclass filter applies.
        return (this.ship == null || !candidate.m_20148_().equals(this.ship) && !candidate.m_20201_().m_20148_().equals(this.ship)) && super.m_5603_(candidate);
    }

    @Override
    protected void m_5790_(EntityHitResult result)
    {
        super.m_5790_(result);
        // Damage is applied after the superclass handling, with a source naming this ball and its
        // owner.
        result.m_82443_().m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), 18.0F);
    }

    @Override
    protected void m_6532_(HitResult result)
    {
        super.m_6532_(result);
        // On the client side, removal is left to the server.
        if (!this.m_9236_().f_46443_)
            this.m_146870_();
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        if (!this.m_9236_().f_46443_ && (this.f_19797_ > 100 || this.m_20072_()))
            this.m_146870_();
    }

    @Override
    public void m_7380_(CompoundTag tag)
    {
        super.m_7380_(tag);
        if (this.ship != null)
            tag.m_128362_("OwnerShip", this.ship);
    }

    @Override
    public void m_7378_(CompoundTag tag)
    {
        super.m_7378_(tag);
        if (tag.m_128403_("OwnerShip"))
            this.ship = tag.m_128342_("OwnerShip");
    }
}
