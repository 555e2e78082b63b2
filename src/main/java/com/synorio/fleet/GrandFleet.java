/*
 * Declares the mod's entity types and items through two Forge deferred registers: a cannonball
 * entity and item, plus one ship entity type and one boat item per ShipProfile, kept in enum-keyed
 * maps. register must be called with the mod event bus so the entries get created. fill resolves
 * each RegistryObject, so it only works after registration.
 */
package com.synorio.fleet;

import com.synorio.item.SimpleBoatItem;

import java.util.EnumMap;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class GrandFleet
{
    /**
     * Both registers use the "synorio" namespace. The ids given to m_20712_ repeat it by hand
     * and must stay in step.
     */
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "synorio");
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "synorio");

    /**
     * EnumMaps iterate in ShipProfile declaration order, which sets the order of boats in fill.
     */
    public static final EnumMap<ShipProfile, RegistryObject<EntityType<GrandShipEntity>>> SHIPS = new EnumMap<>(ShipProfile.class);
    public static final EnumMap<ShipProfile, RegistryObject<Item>> BOATS = new EnumMap<>(ShipProfile.class);

    public static final RegistryObject<EntityType<CannonballEntity>> CANNONBALL_ENTITY = ENTITIES.register("cannonball",
            () -> EntityType.Builder.<CannonballEntity>m_20704_(CannonballEntity::new, MobCategory.MISC)
                    .m_20699_(0.25F, 0.25F).m_20702_(8).m_20717_(1).m_20712_("synorio:cannonball"));
    public static final RegistryObject<Item> CANNONBALL = ITEMS.register("cannonball",
            () -> new Item(new Item.Properties()));

    /**
     * Static initialisers run in source order, so both maps, both registers and the cannonball
     * entries already exist when this block runs.
     */
    static
    {
        for (ShipProfile profile : ShipProfile.values())
        {
            // Each profile's id names both its entity type and its item. m_20699_ gets the profile
            // width cast to float, with a fixed 1.15.
            var ship = ENTITIES.register(profile.id,
                    () -> EntityType.Builder.<GrandShipEntity>m_20704_(GrandShipEntity::new, MobCategory.MISC)
                            .m_20699_((float)profile.width, 1.15F).m_20702_(16).m_20717_(3).m_20712_("synorio:" + profile.id));
            SHIPS.put(profile, ship);
            BOATS.put(profile, ITEMS.register(profile.id,
                    () -> new SimpleBoatItem(ship, true, "tooltip.synorio." + profile.id, new Item.Properties().m_41487_(1))));
        }
    }

    public static void register(IEventBus bus)
    {
        ENTITIES.register(bus);
        ITEMS.register(bus);
        // ShipNetwork.register runs after both registers are attached to the bus.
        ShipNetwork.register();
    }

    public static void fill(CreativeModeTab.Output output)
    {
        // Boats are added in profile order, and the cannonball goes last.
        for (var item : BOATS.values())
            output.m_246326_(item.get());
        output.m_246326_(CANNONBALL.get());
    }

    private GrandFleet()
    {
    }
}
