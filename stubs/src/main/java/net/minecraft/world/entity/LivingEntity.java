// Stand-in for Minecraft's LivingEntity: health, held items, and being put down beside a vehicle it leaves.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private float health = 20.0F;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }

    @Override protected void m_8097_() {}
    @Override protected void m_7380_(CompoundTag tag) { tag.m_128350_("Health", health); }
    @Override protected void m_7378_(CompoundTag tag) { health = tag.m_128457_("Health"); }

    public ItemStack m_21120_(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.f_41583_); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }
    @Override public boolean m_6094_() { return m_6084_() && !m_5833_(); }
    @Override public boolean m_6087_() { return !m_213877_(); }
    public boolean m_21255_() { return false; }
    public boolean m_5803_() { return false; }

    /**
     * Only lowers health: no invulnerability window, armor or death handling as in the game, so at
     * zero health m_6084_ turns false but nothing removes the entity.
     */
    @Override public boolean m_6469_(DamageSource source, float amount) {
        if (!super.m_6469_(source, amount) || m_9236_().f_46443_) return false;
        health = Math.max(0, health - amount);
        return true;
    }

    /** Leaves the vehicle and stands where the vehicle says. */
    @Override public void m_8127_() {
        Entity vehicle = m_20202_();
        super.m_8127_();
        if (vehicle != null && !vehicle.m_213877_()) {
            Vec3 spot = vehicle.m_7688_(this);
            m_6021_(spot.f_82479_, spot.f_82480_, spot.f_82481_);
        }
    }
}
