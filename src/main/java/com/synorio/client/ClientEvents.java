/*
 * Registers the client renderers for the mod's entity types when the mod event bus fires the
 * renderer registration event. The three boat entities share BoatRenderer, each with its own
 * variant. Every entry of GrandFleet.SHIPS gets a GrandShipRenderer built for its ShipProfile, and
 * the cannonball uses ThrownItemRenderer.
 */
package com.synorio.client;

import com.synorio.fleet.GrandFleet;
import com.synorio.fleet.GrandShipEntity;
import com.synorio.fleet.ShipProfile;
import com.synorio.registry.BoatRegistry;

import java.util.Map;

import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "synorio", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientEvents {
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(BoatRegistry.PASSENGER_ENTITY.get(),
                context -> new BoatRenderer<>(context, BoatRenderer.Variant.PASSENGER));
        event.registerEntityRenderer(BoatRegistry.CARGO_ENTITY.get(),
                context -> new BoatRenderer<>(context, BoatRenderer.Variant.CARGO));
        event.registerEntityRenderer(BoatRegistry.LARGE_ENTITY.get(),
                context -> new BoatRenderer<>(context, BoatRenderer.Variant.LARGE));
        // Each factory lambda captures its own entry's profile, so the renderer made for a ship
        // type bakes the model of that profile and not the last one in the loop.
        for (Map.Entry<ShipProfile, RegistryObject<EntityType<GrandShipEntity>>> entry : GrandFleet.SHIPS.entrySet()) {
            ShipProfile profile = entry.getKey();
            event.registerEntityRenderer(entry.getValue().get(),
                    context -> new GrandShipRenderer(context, profile));
        }
        event.registerEntityRenderer(GrandFleet.CANNONBALL_ENTITY.get(), ThrownItemRenderer::new);
    }

    /**
     * The class only holds static event handlers, so it is never instantiated.
     */
    private ClientEvents() {
    }
}
