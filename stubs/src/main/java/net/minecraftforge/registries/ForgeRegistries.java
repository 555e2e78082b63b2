// Stand-in for Forge's ForgeRegistries: the entity type, item and creative tab registries.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final ForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>();
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>();
    /** The creative tabs, which the game keys by Registries.f_279569_ (host). */
    public static final ForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = new ForgeRegistry<>();

    /** The registry a key names (host). */
    public static ForgeRegistry<?> byKey(ResourceKey<? extends Registry<?>> key) {
        if (key.equals(Registries.f_279569_)) return CREATIVE_MODE_TABS;
        throw new IllegalArgumentException("No registry " + key.location());
    }

    private ForgeRegistries() {}
}
