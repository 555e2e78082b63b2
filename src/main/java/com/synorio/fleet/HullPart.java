/*
 * A hull-segment entity attached to a parent boat, placed each time ShipHull refreshes through
 * follow. Damage, interaction, kill and pick requests on a segment are all forwarded to the
 * parent, so the segments act only as extra collision and hit surfaces of one boat. Whether a
 * segment can be picked or collided with depends on the active flag that follow sets and on the
 * parent not being removed.
 */
package com.synorio.fleet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

public final class HullPart extends PartEntity<Boat> {

    /**
     * Set only by follow. It is false when no hull cell is assigned, which turns off picking and
     * collision below.
     */
    private boolean active;

    public HullPart(Boat parent) { super(parent); }

    /**
     * Called with a world-space cell box, or with null when this slot has no cell. An inactive
     * part is parked as a zero-size box at the parent's position.
     */
    public void follow(AABB part, float yaw) {
        active = part != null;
        Vec3 position = active ? part.m_82399_()
                : getParent().m_20182_();
        m_146884_(position);
        m_146922_(yaw);
        m_20011_(active ? part : new AABB(position, position));
    }

    @Override protected void m_8097_() {}

    @Override protected void m_7380_(CompoundTag tag) {}

    @Override protected void m_7378_(CompoundTag tag) {}

    @Override public boolean m_6087_() {
        return active && !getParent().m_213877_();
    }

    @Override public boolean m_5829_() {
        return active && !getParent().m_213877_();
    }

    @Override public boolean m_6094_() { return false; }

    /**
     * Treats the parent and itself as the same entity, so checks between a boat and its own parts
     * see one entity.
     */
    @Override public boolean m_7306_(Entity entity) {
        return entity == this || entity == getParent();
    }

    @Override public Entity m_20201_() {
        return getParent().m_20201_();
    }

    /**
     * Rejects the parent and entities whose root vehicle is the parent, so passengers never
     * collide with the hull. Every other entity falls back to the parent's own rule.
     */
    @Override public boolean m_7337_(Entity entity) {
        return entity != getParent()
                && entity.m_20201_() != getParent()
                && getParent().m_7337_(entity);
    }

    @Override public boolean m_6469_(DamageSource source, float amount) {
        return getParent().m_6469_(source, amount);
    }

    @Override public InteractionResult m_6096_(Player player,
                                               InteractionHand hand) {
        return getParent().m_6096_(player, hand);
    }

    /**
     * Ignores the hit point and takes the same path as the plain interaction, so clicking any
     * segment acts on the boat.
     */
    @Override public InteractionResult m_7111_(Player player, Vec3 at,
                                               InteractionHand hand) {
        return getParent().m_6096_(player, hand);
    }

    /**
     * Picking a segment yields an item built from the parent's item.
     */
    @Override public ItemStack m_142340_() {
        return new ItemStack(getParent().m_38369_());
    }

    /**
     * Killing any segment kills the whole boat.
     */
    @Override public void m_6074_() {
        getParent().m_6074_();
    }
}
