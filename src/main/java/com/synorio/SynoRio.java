/*
 * Forge entry point: when the mod is constructed, it gets the mod event bus and attaches
 * BoatRegistry's ENTITIES, ITEMS and TABS registers, then GrandFleet's registrations, to that bus.
 */
package com.synorio;

import com.synorio.fleet.GrandFleet;
import com.synorio.registry.BoatRegistry;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(SynoRio.MOD_ID)
public final class SynoRio {
    public static final String MOD_ID = "synorio";

    public SynoRio() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        BoatRegistry.ENTITIES.register(modBus);
        BoatRegistry.ITEMS.register(modBus);
        BoatRegistry.TABS.register(modBus);
        GrandFleet.register(modBus);
    }
}
