/*
 * Declares three Forge deferred registers under the "synorio" namespace, for entity types, items
 * and creative tabs, and registers three boat entity types, three boat items and one tab into
 * them. Java runs static initializers in textual order, so the three registers must stay declared
 * above the fields that call register on them. Each item supplier receives its entity's
 * RegistryObject rather than a resolved type. The tab's icon and contents call get() on the item
 * objects, so they depend on the item registration having already run.
 */
package com.synorio.registry;

import com.synorio.entity.CargoBoatEntity;
import com.synorio.entity.LargeBoatEntity;
import com.synorio.entity.PassengerBoatEntity;
import com.synorio.fleet.GrandFleet;
import com.synorio.item.SimpleBoatItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Central registry object for entities, items and the creative tab.
 */
public final class BoatRegistry {
    /** Entity type registry. */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "synorio");

    /** Item registry. */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "synorio");

    /** Creative tab registry. */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "synorio");

    /**
     * Private so the holder is never instantiated; all of its state is static and is built when
     * the class is first loaded.
     */
    private BoatRegistry() {
    }

    /** Passenger boat entity type. */
    public static final RegistryObject<EntityType<PassengerBoatEntity>> PASSENGER_ENTITY = ENTITIES.register("passenger_boat",
            () -> EntityType.Builder.<PassengerBoatEntity>m_20704_(PassengerBoatEntity::new, MobCategory.MISC)
                    .m_20699_(2.9F, 0.75F)
                    .m_20702_(12)
                    .m_20717_(3)
                    .m_20712_("synorio:passenger_boat"));

    /** Cargo boat entity type. */
    public static final RegistryObject<EntityType<CargoBoatEntity>> CARGO_ENTITY = ENTITIES.register("cargo_boat",
            () -> EntityType.Builder.<CargoBoatEntity>m_20704_(CargoBoatEntity::new, MobCategory.MISC)
                    .m_20699_(2.9F, 0.75F)
                    .m_20702_(12)
                    .m_20717_(3)
                    .m_20712_("synorio:cargo_boat"));

    /** Large boat entity type. */
    public static final RegistryObject<EntityType<LargeBoatEntity>> LARGE_ENTITY = ENTITIES.register("large_boat",
            () -> EntityType.Builder.<LargeBoatEntity>m_20704_(LargeBoatEntity::new, MobCategory.MISC)
                    .m_20699_(6.8F, 1.05F)
                    .m_20702_(16)
                    .m_20717_(3)
                    .m_20712_("synorio:large_boat"));

    /** Placeable passenger boat item. */
    public static final RegistryObject<Item> PASSENGER_BOAT = ITEMS.register("passenger_boat",
            () -> new SimpleBoatItem(PASSENGER_ENTITY, false, "tooltip.synorio.passenger", new Item.Properties().m_41487_(1)));

    /** Placeable cargo boat item. */
    public static final RegistryObject<Item> CARGO_BOAT = ITEMS.register("cargo_boat",
            () -> new SimpleBoatItem(CARGO_ENTITY, true, "tooltip.synorio.cargo", new Item.Properties().m_41487_(1)));

    /** Placeable large boat item. */
    public static final RegistryObject<Item> LARGE_BOAT = ITEMS.register("large_boat",
            () -> new SimpleBoatItem(LARGE_ENTITY, true, "tooltip.synorio.large", new Item.Properties().m_41487_(1)));

    /** Custom creative tab. */
    public static final RegistryObject<CreativeModeTab> TAB = TABS.register("main",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.synorio"))
                    .m_257737_(() -> new ItemStack(PASSENGER_BOAT.get()))
                    .m_257501_((parameters, output) -> {
                        // This lambda runs only when the tab's contents are built, which is after
                        // item registration, so get() can resolve here. The boats are added in the
                        // order passenger, cargo, large, which sets their order in the tab.
                        output.m_246326_(PASSENGER_BOAT.get());
                        output.m_246326_(CARGO_BOAT.get());
                        output.m_246326_(LARGE_BOAT.get());
                        // The same output is handed to GrandFleet.fill after the three boats, so
                        // anything it adds follows them in the tab.
                        GrandFleet.fill(output);
                    })
                    .m_257652_());
}
