/*
 * Exercises the mod's small boats in test worlds: placing them from items, their tooltips,
 * boarding and seat positions, paddling into a wall, the cargo chest, and the hull parts that act
 * for the boat body. Most tests begin with Game.sea, which fills two water layers from -24 to 24,
 * and place entities through Game.spawn. The boat items come from the registry's three boats
 * followed by every GrandFleet entry. A tick is run before any seat check because riders are only
 * positioned on a tick.
 */
package com.synorio;

import static com.synorio.Game.sea;
import static com.synorio.Game.spawn;
import static com.synorio.Game.ticks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.synorio.entity.CargoBoatEntity;
import com.synorio.entity.PassengerBoatEntity;
import com.synorio.fleet.GrandFleet;
import com.synorio.fleet.HullPart;
import com.synorio.registry.BoatRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class BoatTest {
    /**
     * Top of the water layer at y 62: 62 + 8/9 ≈ 62.889, the height still water reaches within its
     * block.
     */
    private static final double SURFACE = 62 + 8 / 9.0;

    /**
     * Lists the three registry boats first, then each GrandFleet boat in that map's iteration
     * order; the tooltip test relies on this, expecting nine items with a trawler last.
     */
    private static List<Item> boatItems() {
        List<Item> items = new ArrayList<>(List.of(BoatRegistry.PASSENGER_BOAT.get(), BoatRegistry.CARGO_BOAT.get(), BoatRegistry.LARGE_BOAT.get()));
        GrandFleet.BOATS.values().forEach(item -> items.add(item.get()));
        return items;
    }

    /** A player on a pier above the hulls, looking north (45 degrees down) at the water at x 0.5, z 1, holding the item. */
    private static ServerPlayer aim(ServerLevel level, Item item, float pitch) {
        // The eye is at 64.1 + 1.62 = 65.72, which is about 2.83 above the surface; starting that
        // far south of z 1 means a look 45 degrees down meets the water at exactly z 1.
        ServerPlayer player = spawn(new ServerPlayer(level), 0.5, 64.1, 1 - (65.72 - SURFACE), 0, pitch);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
        return player;
    }

    /**
     * Calls the held item's use directly, as a click in the air would, and keeps only the result,
     * not the returned stack.
     */
    private static InteractionResult use(ServerPlayer player) {
        ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
        return stack.m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND).result();
    }

    /**
     * Narrows the level's entities to one class; the tests take get(0) as the boat or drop they
     * just made.
     */
    private static <T extends Entity> List<T> all(ServerLevel level, Class<T> type) {
        return level.entities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    @Test
    void everyBoatItemPlacesItsBoatOnTheWaterLookedAt() {
        Game.load();
        // Each item gets a fresh sea, so get(0) can only be the boat that item placed.
        for (Item item : boatItems()) {
            ServerLevel level = sea(new ServerLevel(), 24);
            ServerPlayer player = aim(level, item, 45);
            assertEquals(InteractionResult.CONSUME, use(player), item.toString());
            Boat boat = all(level, Boat.class).get(0);
            assertEquals(0.5, boat.m_20185_(), 0.01);
            // The boat is expected 0.05 above the surface, at the x 0.5, z 1 point where the look
            // met the water.
            assertEquals(SURFACE + 0.05, boat.m_20186_(), 0.01);
            assertEquals(1, boat.m_20189_(), 0.01);
            // The single item is used up and the stat keyed by that item counts exactly one use.
            assertTrue(player.m_21120_(InteractionHand.MAIN_HAND).m_41619_());
            assertEquals(1, player.stat(Stats.f_12982_.m_12902_(item)));
        }
        ServerLevel level = sea(new ServerLevel(), 24);
        // A cargo boat is placed with the angle 30, the ability flag set and a name on the stack;
        // the boat must take the angle and the name, and the stack must keep its count of 1.
        ServerPlayer creative = aim(level, BoatRegistry.CARGO_BOAT.get(), 45);
        creative.m_146922_(30);
        creative.m_150110_().f_35937_ = true;
        creative.m_21120_(InteractionHand.MAIN_HAND).m_41714_(Component.m_237113_("Marlin"));
        use(creative);
        Boat boat = all(level, Boat.class).get(0);
        assertEquals(30, boat.m_146908_());
        assertEquals("Marlin", boat.m_7770_().m_6111_());
        assertEquals(1, creative.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
    }

    @Test
    void placingRefusesLandAndCrampedWaterAndPassesWhenLookingAtNothing() {
        ServerLevel level = sea(new ServerLevel(), 24);
        // Stone replaces the water in the column the player looks at (x 0, z 0 to 1), so placing
        // fails with the water message.
        level.fill(0, 62, 0, 0, 62, 1, Blocks.STONE);
        ServerPlayer player = aim(level, BoatRegistry.PASSENGER_BOAT.get(), 45);
        assertEquals(InteractionResult.FAIL, use(player));
        assertEquals("message.synorio.water", player.actionBar().m_6881_().key());

        // With water back, one stone just above the surface at x 1, z 1 overlaps where the hull
        // would go, so placing fails for lack of space.
        level.fill(0, 62, 0, 0, 62, 1, Blocks.WATER);
        level.m_46597_(new BlockPos(1, 63, 1), Blocks.STONE);
        assertEquals(InteractionResult.FAIL, use(player));
        assertEquals("message.synorio.space", player.actionBar().m_6881_().key());
        // A refused placement keeps the item and leaves no boat in the level.
        assertEquals(1, player.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
        assertTrue(all(level, Boat.class).isEmpty());

        // Looking 30 degrees up reaches no water, so use passes rather than failing.
        assertEquals(InteractionResult.PASS, use(aim(level, BoatRegistry.PASSENGER_BOAT.get(), -30)));
    }

    @Test
    void tooltipsListCapacityControlsAndInventory() {
        Game.load();
        List<Integer> lines = new ArrayList<>();
        List<Component> tooltip = new ArrayList<>();
        // Only the last item's lines remain in tooltip after the loop, and those are the keys
        // checked below.
        for (Item item : boatItems()) {
            tooltip.clear();
            item.m_7373_(new ItemStack(item), null, tooltip, TooltipFlag.NORMAL);
            lines.add(tooltip.size());
        }
        // The first boat shows two lines and every other boat three; the last, the trawler, shows
        // its own line, the controls and the inventory.
        assertEquals(List.of(2, 3, 3, 3, 3, 3, 3, 3, 3), lines);
        assertEquals(List.of("tooltip.synorio.deep_sea_trawler", "tooltip.synorio.controls", "tooltip.synorio.inventory"),
                tooltip.stream().map(c -> c.m_6881_().key()).toList());
    }

    @Test
    void ridersBoardTakeTheirSeatsAndPaddleUntilAWall() {
        ServerLevel level = sea(new ServerLevel(), 24);
        // At yaw 90 the seat offsets below must be turned with the boat before they are compared.
        Boat boat = spawn(BoatRegistry.PASSENGER_ENTITY.get(), level, 0, SURFACE, 0, 90);
        List<ServerPlayer> riders = new ArrayList<>();
        // Five players try to board; the passenger boat seats the first four in boarding order and
        // leaves the fifth unmounted.
        for (int i = 0; i < 5; i++) {
            ServerPlayer p = spawn(new ServerPlayer(level), 2, 63, 0, 0, 0);
            boat.m_6096_(p, InteractionHand.MAIN_HAND);
            riders.add(p);
        }
        assertEquals(riders.subList(0, 4), boat.m_20197_());
        assertFalse(riders.get(4).m_20159_());
        ticks(level, 1);
        // First and last riders sit at mirrored offsets, -0.48/-0.60 and 0.48/0.60 in the boat's
        // own frame.
        assertSeat(boat, riders.get(0), -0.48, -0.60);
        assertSeat(boat, riders.get(3), 0.48, 0.60);

        Boat cargo = spawn(BoatRegistry.CARGO_ENTITY.get(), level, 10, SURFACE, 0, 0);
        Boat large = spawn(BoatRegistry.LARGE_ENTITY.get(), level, -10, SURFACE, 0, 30);
        // Six players board each of two boats: the cargo boat takes two and the large boat all
        // six.
        for (int i = 0; i < 6; i++) {
            spawn(new ServerPlayer(level), 0, 63, 0, 0, 0).m_20329_(cargo);
            spawn(new ServerPlayer(level), 0, 63, 0, 0, 0).m_20329_(large);
        }
        assertEquals(2, cargo.m_20197_().size());
        assertEquals(6, large.m_20197_().size());
        ticks(level, 1);
        assertSeat(cargo, cargo.m_20197_().get(1), 0.48, -0.63);
        assertSeat(large, large.m_20197_().get(5), 0.78, 1.05);

        ClientLevel client = sea(new ClientLevel(), 24);
        // A stone wall across x -3 to 3 at z 8, y 61 to 64, lies in the paddled boat's path; its
        // near face is at z 8.
        client.fill(-3, 61, 8, 3, 64, 8, Blocks.STONE);
        Boat paddled = spawn(BoatRegistry.PASSENGER_ENTITY.get(), client, 0, SURFACE, 0, 0);
        LocalPlayer pilot = spawn(new LocalPlayer(client), 0, 63, 0, 0, 0);
        pilot.m_20329_(paddled);
        // Holding forward for 20 ticks must move the boat more than one block; after 200 more its
        // box edge rests on the wall face with no sideways drift.
        pilot.forward = true;
        ticks(client, 20);
        assertTrue(paddled.m_20189_() > 1, "moved forward: " + paddled);
        ticks(client, 200);
        assertEquals(8, paddled.m_20191_().f_82293_, 0.01, "stopped at the wall");
        assertEquals(0, paddled.m_20185_(), 0.01);
    }

    /**
     * Turns the local offset by the boat's yaw, negated and converted from degrees to radians, and
     * expects the rider at the boat's position plus that offset, within 1e-6.
     */
    private static void assertSeat(Boat boat, Entity rider, double x, double z) {
        Vec3 offset = new Vec3(x, 0, z).m_82524_(-boat.m_146908_() * (float) Math.PI / 180);
        assertEquals(boat.m_20185_() + offset.f_82479_, rider.m_20185_(), 1e-6);
        assertEquals(boat.m_20189_() + offset.f_82481_, rider.m_20189_(), 1e-6);
    }

    @Test
    void cargoChestOpensKeepsItsItemsAndDropsThemWhenBroken() {
        ServerLevel level = sea(new ServerLevel(), 24);
        // The large boat is a CargoBoatEntity; its chest has 54 slots, six rows of nine.
        CargoBoatEntity boat = spawn(BoatRegistry.LARGE_ENTITY.get(), level, 0, SURFACE, 0, 0);
        ServerPlayer player = spawn(new ServerPlayer(level), 3, 63, 0, 0, 0);
        // With this flag set on the player, interacting opens a chest menu on the boat instead of
        // boarding.
        player.m_20260_(true);
        boat.m_6096_(player, InteractionHand.MAIN_HAND);
        ChestMenu menu = assertInstanceOf(ChestMenu.class, player.f_36096_);
        assertEquals(6, menu.m_39265_());
        assertSame(boat, menu.m_39261_());
        assertEquals(54, boat.m_6643_());
        // Seven items go in the last slot, 53, so the save and load round trip covers the far end
        // of the inventory.
        menu.m_39261_().m_6836_(53, new ItemStack(Items.f_42413_, 7));

        CargoBoatEntity copy = BoatRegistry.LARGE_ENTITY.get().m_20615_(level);
        copy.m_20258_(boat.m_20240_(new CompoundTag()));
        assertEquals(7, copy.m_8020_(53).m_41613_());

        // Damage of 100 breaks the boat at once; it drops itself as an item plus the chest
        // contents, compared sorted as count and id.
        boat.m_6469_(boat.m_269291_().m_269264_(), 100);
        assertTrue(boat.m_213877_());
        assertEquals(List.of("1 synorio:large_boat", "7 minecraft:coal"),
                all(level, ItemEntity.class).stream().map(e -> e.m_32055_().toString()).sorted().toList());

        // With that game rule off, breaking the loaded copy adds no drops, so the count stays at
        // 2.
        level.m_46469_().set(GameRules.f_46137_, false);
        spawn(copy, 0, SURFACE, 0, 0, 0).m_6469_(copy.m_269291_().m_269264_(), 100);
        assertEquals(2, all(level, ItemEntity.class).size());
    }

    @Test
    void hullPartsFollowTheBoatActForItAndPushOnlyWhatTouchesIt() {
        ServerLevel level = sea(new ServerLevel(), 24);
        // Turned to yaw 90, so the hull should run along x.
        PassengerBoatEntity boat = spawn(BoatRegistry.PASSENGER_ENTITY.get(), level, 0, SURFACE, 0, 90);
        AABB span = null;
        // Parts passing the first check are merged into one span; the boat's check against each of
        // its parts must be false.
        for (HullPart part : boat.getParts()) {
            if (part.m_6087_()) span = span == null ? part.m_20191_() : span.m_82367_(part.m_20191_());
            assertFalse(boat.m_7337_(part));
        }
        // The merged span must exceed 2.5 on one axis and stay under 2.5 on the other, showing the
        // parts turned with the boat.
        assertTrue(span.m_82362_() > 2.5 && span.m_82385_() < 2.5, "turned hull spans x: " + span);
        HullPart part = boat.getParts()[0];
        assertEquals(BoatRegistry.PASSENGER_BOAT.get(), part.m_142340_().m_41720_());

        ServerPlayer rider = spawn(new ServerPlayer(level), 0, 63, 3, 0, 0);
        // Interacting with a hull part seats the rider on the boat itself.
        part.m_6096_(rider, InteractionHand.MAIN_HAND);
        assertSame(boat, rider.m_20202_());

        // Of three entities at surface height, only the one at z 1.4 is pushed toward +z; the one
        // at the corner and the fish keep zero motion.
        ServerPlayer touching = spawn(new ServerPlayer(level), 0, SURFACE, 1.4, 0, 0);
        ServerPlayer corner = spawn(new ServerPlayer(level), 1.6, SURFACE, 1.45, 0, 0);
        Entity fish = spawn(EntityType.f_20556_, level, 0, SURFACE, -1.3, 0);
        ticks(level, 1);
        assertTrue(touching.m_20184_().f_82481_ > 0, "pushed away");
        assertEquals(Vec3.f_82478_.toString(), corner.m_20184_().toString());
        assertEquals(Vec3.f_82478_.toString(), fish.m_20184_().toString());

        ServerPlayer attacker = spawn(new ServerPlayer(level), 0, 63, 3, 0, 0);
        int hits = 0;
        // Hits cycle through the parts, capped at 100 so a boat that never breaks cannot loop
        // forever; it must need more than one hit, drop its own item and unseat the rider.
        while (!boat.m_213877_() && hits < 100) {
            attacker.m_5706_(boat.getParts()[hits % boat.getParts().length]);
            hits++;
        }
        assertTrue(hits > 1 && boat.m_213877_(), "broken after " + hits + " hits");
        assertEquals(BoatRegistry.PASSENGER_BOAT.get(), all(level, ItemEntity.class).get(0).m_32055_().m_41720_());
        assertNull(rider.m_20202_());
    }
}
