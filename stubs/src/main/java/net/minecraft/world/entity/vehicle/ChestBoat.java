// Stand-in for Minecraft's ChestBoat: a boat holding m_6643_ slots, whose menu opens on sneak-use
// and whose contents drop when it is destroyed.
package net.minecraft.world.entity.vehicle;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class ChestBoat extends Boat implements Container, MenuProvider {
    private List<ItemStack> items = new ArrayList<>();

    public ChestBoat(EntityType<? extends Boat> type, Level level) { super(type, level); }

    /** Empties every slot, sized to m_6643_. */
    public void m_213775_() {
        items = new ArrayList<>();
        for (int i = 0; i < m_6643_(); i++) items.add(ItemStack.f_41583_);
    }

    /**
     * No loot table, and unpacking does nothing; Minecraft fills the slots from the table on first
     * access.
     */
    public ResourceLocation m_214142_() { return null; }
    public void m_219913_(Player player) {}

    @Override public boolean m_7983_() { return items.stream().allMatch(ItemStack::m_41619_); }
    @Override public ItemStack m_8020_(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.f_41583_; }
    @Override public void m_6836_(int slot, ItemStack stack) { if (slot >= 0 && slot < items.size()) items.set(slot, stack); }
    @Override public void m_6596_() {}
    @Override public void m_6211_() { m_213775_(); }
    @Override public boolean m_6542_(Player player) { return !m_213877_() && player.m_20182_().m_82554_(m_20182_()) <= 8.0; }

    @Override public ItemStack m_7407_(int slot, int amount) {
        ItemStack stack = m_8020_(slot);
        return stack.m_41619_() || amount <= 0 ? ItemStack.f_41583_ : stack.m_41620_(amount);
    }

    @Override public ItemStack m_8016_(int slot) {
        ItemStack stack = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return stack;
    }

    @Override public InteractionResult m_6096_(Player player, InteractionHand hand) {
        // m_7310_ allows two riders because m_213801_ is not overridden; Minecraft's chest boat
        // seats one.
        if (!player.m_36341_() && m_7310_(player)) return super.m_6096_(player, hand);
        m_213583_(player);
        return InteractionResult.m_19078_(m_9236_().f_46443_);
    }

    public void m_213583_(Player player) { if (!m_9236_().f_46443_) player.m_5893_(this); }

    @Override public void m_142687_(RemovalReason reason) {
        if (!m_9236_().f_46443_ && reason.m_146965_()) {
            for (ItemStack stack : items) m_19983_(stack);
            m_213775_();
        }
        super.m_142687_(reason);
    }

    @Override protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        ListTag list = new ListTag();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).m_41619_()) continue;
            CompoundTag slot = items.get(i).m_41739_(new CompoundTag());
            slot.m_128344_("Slot", (byte) i);
            list.add(slot);
        }
        tag.m_128365_("Items", list);
    }

    @Override protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        m_213775_();
        ListTag list = tag.m_128437_("Items", 10);
        for (int i = 0; i < list.size(); i++) m_6836_(list.m_128728_(i).m_128445_("Slot") & 255, ItemStack.m_41712_(list.m_128728_(i)));
    }
}
