/*
 * Loads the mod and checks what it registers: entity types, items, the creative tab, key bindings,
 * renderers and the network channel. ours keeps only ids in the synorio namespace, as paths, in
 * registry order.
 */
package com.synorio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.synorio.fleet.ShipProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class ModLoadTest {
    private static List<String> ours(List<ResourceLocation> ids) {
        return ids.stream().filter(id -> id.m_135827_().equals("synorio")).map(ResourceLocation::m_135815_).toList();
    }

    @Test
    void loadingRegistersEntitiesItemsTabKeysRenderersAndChannel() {
        Game.load();
        List<String> ships = new ArrayList<>();
        // Ship ids follow the ShipProfile enum order, after the three boats and the cannonball.
        for (ShipProfile p : ShipProfile.values()) ships.add(p.id);
        List<String> entities = new ArrayList<>(List.of("passenger_boat", "cargo_boat", "large_boat", "cannonball"));
        entities.addAll(ships);
        assertEquals(entities, ours(ForgeRegistries.ENTITY_TYPES.ids()));
        assertEquals(entities, ours(ForgeRegistries.ITEMS.ids()));

        var tab = ForgeRegistries.CREATIVE_MODE_TABS.getValue(new ResourceLocation("synorio", "main"));
        // The tab lists the boats first, then the ships, with the cannonball moved to the end.
        List<String> order = new ArrayList<>(List.of("passenger_boat", "cargo_boat", "large_boat"));
        order.addAll(ships);
        order.add("cannonball");
        assertEquals(order, tab.m_260957_().stream()
                .map(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_()).m_135815_()).toList());
        assertEquals("Synorio", tab.m_40786_().m_6111_());

        Minecraft mc = Minecraft.m_91087_();
        // Each key's default, read as a character, spells the eight keys in order; all share one
        // category.
        assertEquals("RGVCONKI", mc.f_91066_.keyMappings.stream().map(k -> String.valueOf((char) k.defaultKey()))
                .reduce("", String::concat));
        assertEquals(List.of("key.categories.synorio"), mc.f_91066_.keyMappings.stream().map(KeyMapping::m_90858_).distinct().toList());

        List<String> renderers = new ArrayList<>();
        for (ResourceLocation id : ForgeRegistries.ENTITY_TYPES.ids()) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
            if (id.m_135827_().equals("synorio")) renderers.add(mc.renderers.get(type).getClass().getSimpleName());
        }
        // Three boat renderers, the thrown-item renderer for the cannonball, then one ship
        // renderer for each of the six profiles.
        assertEquals(List.of("BoatRenderer", "BoatRenderer", "BoatRenderer", "ThrownItemRenderer", "GrandShipRenderer",
                "GrandShipRenderer", "GrandShipRenderer", "GrandShipRenderer", "GrandShipRenderer", "GrandShipRenderer"), renderers);

        // The first registered channel, with its name and version joined by a space.
        var channel = NetworkRegistry.CHANNELS.get(0);
        assertEquals("synorio:high_seas 6", channel.name() + " " + channel.version());
    }
}
