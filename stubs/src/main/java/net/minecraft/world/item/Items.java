// Stand-in for Minecraft's Items: the game's items the mod uses, in the item registry.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item f_41852_ = item("air");
    public static final Item f_42403_ = item("gunpowder");
    public static final Item f_42413_ = item("coal");
    public static final Item f_42414_ = item("charcoal");
    public static final Item f_42416_ = item("iron_ingot");
    public static final Item f_42526_ = item("cod");
    public static final Item f_42527_ = item("salmon");
    public static final Item f_42528_ = item("tropical_fish");
    public static final Item f_42529_ = item("pufferfish");
    public static final Item f_42398_ = item("stone");

    private static Item item(String id) {
        // Plain default properties here, so the fish carry none of the game's food settings.
        Item item = new Item(new Item.Properties());
        ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
        return item;
    }

    private Items() {}
}
