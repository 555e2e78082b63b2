// Stand-in for Minecraft's ItemStack: an item, a count, a custom name and a tag.
package net.minecraft.world.item;

import java.util.Objects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    private final Item item;
    private int count;
    private Component name;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; }
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41769_(int n) { count += n; }
    public void m_41774_(int n) { count -= n; }
    public int m_41741_() { return m_41720_().m_41459_(); }
    public boolean m_150930_(Item other) { return m_41720_() == other; }
    public boolean m_41782_() { return tag != null; }
    public boolean m_41788_() { return name != null; }
    public Component m_41786_() { return name != null ? name : Component.m_237115_("item." + String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_())).replace(':', '.')); }
    /**
     * The name is kept apart from the tag, so m_41739_ does not save it; Minecraft keeps the name
     * in the tag's display entry.
     */
    public ItemStack m_41714_(Component name) { this.name = name; return this; }
    public ItemStack m_41777_() {
        ItemStack copy = new ItemStack(item, count);
        copy.name = name;
        // Shares the tag object; Minecraft copies the tag, and copying an empty stack gives the
        // empty stack.
        copy.tag = tag;
        return copy;
    }

    public ItemStack m_41620_(int n) {
        int taken = Math.min(n, count);
        ItemStack part = m_41777_();
        part.count = taken;
        count -= taken;
        return part;
    }

    /** Same item and same tag. */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }

    public CompoundTag m_41739_(CompoundTag out) {
        out.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_())));
        out.m_128344_("Count", (byte) count);
        if (tag != null) out.m_128365_("tag", tag);
        return out;
    }

    public static ItemStack m_41712_(CompoundTag in) {
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id"))), in.m_128445_("Count"));
        if (in.m_128441_("tag")) stack.tag = in.m_128469_("tag");
        return stack;
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
