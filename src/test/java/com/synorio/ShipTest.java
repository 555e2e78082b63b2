/*
 * Exercises a ship entity from both ends of one connection through Sides. Key presses and packets
 * reach the server ship only from its pilot, and actions toggle flags and report on the action
 * bar. Client ticks drive sailing, turning, coasting, anchoring and collisions. Other tests cover
 * buoyancy, fuel, repair and damage, paged cargo menus, reloading saved tags with their values
 * clamped, carrying a walker on the deck, and where a dismounting rider is put. Each test builds a
 * fresh Sides, and server-side changes reach the client copy only through sync(), so tests call it
 * before checking the client.
 */
package com.synorio;

import static com.synorio.Game.spawn;
import static com.synorio.Game.ticks;
import static com.synorio.Sides.SURFACE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.synorio.fleet.GrandFleet;
import com.synorio.fleet.GrandShipEntity;
import com.synorio.fleet.ShipBuoyancy;
import com.synorio.fleet.ShipMotion;
import com.synorio.fleet.ShipNetwork;
import com.synorio.fleet.ShipProfile;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

import org.junit.jupiter.api.Test;

class ShipTest {
    /**
     * Key codes passed to mc.press; a click counts only for a key mapping whose KEYSYM code equals
     * the value, for example 82 for 'R'.
     */
    private static final int POWER = 'R', ANCHOR = 'G', HOLD = 'I';

    /**
     * Length of the f_82479_ and f_82481_ components of m_20184_() with the third left out, so a
     * ship moving only along that third component reads as 0.
     */
    private static double speed(GrandShipEntity ship) {
        return Math.hypot(ship.m_20184_().f_82479_, ship.m_20184_().f_82481_);
    }

    @Test
    void keyPressesReachTheShipOnlyFromItsPilot() {
        Sides s = new Sides(ShipProfile.SCHOONER);
        s.press(POWER);
        // Sides.press clicks the key and runs one client tick, and SimpleChannel.connection points
        // at serverPilot, so the server ship's state shows the press arrived.
        assertTrue(s.serverShip.powered());

        // With a screen open, Minecraft.press posts a screen key event instead of clicking key
        // mappings, so this press never reaches the ship.
        s.mc.press(ANCHOR);
        s.mc.f_91080_ = new Screen();
        s.mc.tick();
        s.mc.f_91080_ = null;
        // This press is clicked while the pilot is off the ship; the extra tick after remounting
        // confirms the dropped click was not kept for later.
        s.pilot.m_8127_();
        s.press(ANCHOR);
        s.pilot.m_20329_(s.clientShip);
        s.mc.tick();
        assertFalse(s.serverShip.anchored(), "presses with a screen open or off the helm are dropped");

        // A second server rider who is not the pilot: power was already on from the first press,
        // so staying on shows this POWER packet was ignored, and the direct ANCHOR action is
        // ignored too.
        ServerPlayer rider = spawn(new ServerPlayer(s.server), 0, 64, 0, 0, 0);
        rider.m_20329_(s.serverShip);
        ShipNetwork.Packet.handle(new ShipNetwork.Packet(ShipNetwork.Action.POWER), () -> new NetworkEvent.Context(rider));
        assertTrue(s.serverShip.powered());
        s.serverShip.action(rider, ShipNetwork.Action.ANCHOR);
        assertFalse(s.serverShip.anchored());
    }

    @Test
    void actionsToggleAndReport() {
        Sides s = new Sides(ShipProfile.GALLEON);
        GrandShipEntity ship = s.serverShip;
        ship.action(s.serverPilot, ShipNetwork.Action.POWER);
        // Sides.said joins the message key with each argument's key, so the first POWER reports
        // the on option.
        assertEquals("message.synorio.power options.on", Sides.said(s.serverPilot));
        // Two ANCHOR actions switch it on and back off; only the last report is kept for the
        // check.
        ship.action(s.serverPilot, ShipNetwork.Action.ANCHOR);
        ship.action(s.serverPilot, ShipNetwork.Action.ANCHOR);
        assertEquals("message.synorio.anchor options.off", Sides.said(s.serverPilot));
        ship.action(s.serverPilot, ShipNetwork.Action.LIGHTS);
        assertFalse(ship.lights());
        // SIDE alternates between the two broadsides, starting with port.
        ship.action(s.serverPilot, ShipNetwork.Action.SIDE);
        assertEquals("message.synorio.port", Sides.said(s.serverPilot));
        ship.action(s.serverPilot, ShipNetwork.Action.SIDE);
        assertEquals("message.synorio.starboard", Sides.said(s.serverPilot));
        ship.action(s.serverPilot, ShipNetwork.Action.STATUS);
        // The status arguments match the rendered text below: hull 320 of 320, fuel 0, cargo 108
        // for a galleon.
        assertEquals("message.synorio.status 320 320 0 108", Sides.said(s.serverPilot));
        assertEquals("Hull 320/320, fuel 0, cargo 108", s.serverPilot.actionBar().m_6111_());
        // The actions above play sounds on the server level; at least three must have been
        // recorded.
        assertTrue(s.server.sounds.size() >= 3);
    }

    @Test
    void aPoweredShipSailsTurnsReversesCoastsAndAnchors() {
        Sides s = new Sides(ShipProfile.SCHOONER);
        GrandShipEntity ship = s.clientShip;
        s.pilot.forward = true;
        // Forward is held from the start, but without power 100 client ticks leave the ship still.
        ticks(s.client, 100);
        assertEquals(0, speed(ship), 1e-9, "unpowered, the helm does nothing");

        // Power is toggled on the server and copied across with sync; the client copy is the one
        // being ticked.
        s.serverShip.action(s.serverPilot, ShipNetwork.Action.POWER);
        s.sync();
        ticks(s.client, 200);
        // After 200 ticks the ship holds its profile speed within 0.01, and m_20189_ has grown
        // past 20.
        assertEquals(ShipProfile.SCHOONER.speed, speed(ship), 0.01);
        assertTrue(ship.m_20189_() > 20, "sailed north: " + ship);

        s.pilot.left = true;
        // Both yaws are taken before the turn, so the pilot's total turn can be compared with the
        // ship's over all 101 ticks.
        float yaw = ship.m_146908_(), riderYaw = s.pilot.m_146908_();
        ticks(s.client, 100);
        float before = ship.m_146908_();
        // One more tick measures a single yaw step, which must match ShipMotion.yawStep for a left
        // turn (-1) at the speed the ship has after that tick.
        ticks(s.client, 1);
        double forward = speed(ship);
        assertEquals(ShipMotion.yawStep(-1, forward, ShipProfile.SCHOONER), ship.m_146908_() - before, 0.05);
        assertEquals(ship.m_146908_() - yaw, s.pilot.m_146908_() - riderYaw, 1e-3, "the pilot turns with the ship");

        s.pilot.left = false;
        s.pilot.forward = false;
        s.pilot.back = true;
        ticks(s.client, 200);
        // Velocity projected onto the heading: at yaw 0 this is the f_82481_ component, at yaw 90
        // it is minus f_82479_. Holding back settles it at minus 40% of the profile speed.
        double along = -Math.sin(Math.toRadians(ship.m_146908_())) * ship.m_20184_().f_82479_ + Math.cos(Math.toRadians(ship.m_146908_())) * ship.m_20184_().f_82481_;
        assertEquals(-0.4 * ShipProfile.SCHOONER.speed, along, 0.01, "back reverses slowly: " + ship);

        // The second POWER toggles power off; with no drive the ship drifts down to below 1e-3
        // within 600 ticks.
        s.serverShip.action(s.serverPilot, ShipNetwork.Action.POWER);
        s.sync();
        ticks(s.client, 600);
        assertEquals(0, speed(ship), 1e-3, "unpowered it coasts to a stop");

        // Power back on and anchor set, with forward and right held: 50 ticks must change neither
        // speed nor yaw.
        s.serverShip.action(s.serverPilot, ShipNetwork.Action.POWER);
        s.serverShip.action(s.serverPilot, ShipNetwork.Action.ANCHOR);
        s.sync();
        s.pilot.back = false;
        s.pilot.forward = true;
        s.pilot.right = true;
        yaw = ship.m_146908_();
        ticks(s.client, 50);
        assertEquals(0, speed(ship), 1e-3, "anchored it stays");
        assertEquals(yaw, ship.m_146908_(), 1e-3, "anchored it does not turn");
    }

    @Test
    void aTurnIntoAWallIsCutShort() {
        Sides s = new Sides(ShipProfile.SCHOONER);
        // A stone wall three blocks high at x 3, spanning z -12 to 12, stands beside the ship, so
        // a left turn swings the hull into it.
        s.client.fill(3, 62, -12, 3, 64, 12, Blocks.STONE);
        s.serverShip.action(s.serverPilot, ShipNetwork.Action.POWER);
        s.sync();
        s.pilot.left = true;
        ticks(s.client, 300);
        // Unblocked, 300 ticks of turning would go far past 30 degrees; the yaw staying under 30
        // and hull().clear() holding show the turn stopped at the wall.
        assertTrue(Math.abs(s.clientShip.m_146908_()) < 30, "stopped by the wall at " + s.clientShip.m_146908_());
        assertTrue(s.clientShip.hull().clear());
    }

    @Test
    void shipsFloatAtTheirDraftAndKeepTheirRiders() {
        Sides s = new Sides(ShipProfile.MERCHANT);
        // Started one block above the surface, the merchant must settle at SURFACE minus DRAFT (62
        // + 8/9 - DRAFT) within 0.05 after 200 client ticks.
        s.clientShip.m_6034_(0, SURFACE + 1, 0);
        ticks(s.client, 200);
        assertEquals(SURFACE - ShipBuoyancy.DRAFT, s.clientShip.m_20186_(), 0.05);
        // 200 server ticks with the server ship at its spawn height, where the message says its
        // origin is under water, must not unseat the pilot.
        ticks(s.server, 200);
        assertSame(s.serverShip, s.serverPilot.m_20202_(), "still aboard after 200 ticks with the origin under water");

        // A level with no sea and a stone floor at y 59 whose top is at 60, so the ship spawned at
        // 62 falls two blocks and rests.
        ServerLevel land = new ServerLevel();
        land.fill(-20, 59, -20, 20, 59, 20, Blocks.STONE);
        GrandShipEntity beached = spawn(GrandFleet.SHIPS.get(ShipProfile.MERCHANT).get(), land, 0, 62, 0, 0);
        ticks(land, 100);
        assertEquals(60, beached.m_20186_(), 0.01, "on land it falls and rests");
    }

    @Test
    void enginesTakeCoalAndBurnFuelWhileMoving() {
        Sides s = new Sides(ShipProfile.STEAMER);
        GrandShipEntity ship = s.serverShip;
        // Two of f_42413_ in hand: one interaction moves a single item into slot 0 and leaves one
        // in hand.
        s.serverPilot.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42413_, 2));
        ship.m_6096_(s.serverPilot, InteractionHand.MAIN_HAND);
        assertEquals(1, s.serverPilot.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
        assertEquals(Items.f_42413_, ship.m_8020_(0).m_41720_());
        ticks(s.server, 1);
        assertEquals(0, ship.fuel(), "unpowered, nothing burns");

        ship.action(s.serverPilot, ShipNetwork.Action.POWER);
        // Once powered, one tick consumes the slot-0 item for 1200 fuel.
        ticks(s.server, 1);
        assertEquals(1200, ship.fuel());
        assertTrue(ship.m_8020_(0).m_41619_());
        // Dismounted and given a motion of 0.2, the ship burns one unit per tick, so 10 ticks take
        // 1200 to 1190.
        s.serverPilot.m_8127_();
        ship.m_20334_(0, 0, 0.2);
        ticks(s.server, 10);
        assertEquals(1190, ship.fuel(), "drifting unpiloted on the server");
        s.serverPilot.m_20329_(ship);
        // Anchored, the same motion over 5 ticks burns nothing, so fuel stays at 1190.
        ship.action(s.serverPilot, ShipNetwork.Action.ANCHOR);
        s.serverPilot.m_8127_();
        ship.m_20334_(0, 0, 0.2);
        ticks(s.server, 5);
        assertEquals(1190, ship.fuel(), "anchored, no fuel is burnt");
        s.serverPilot.m_20329_(ship);

        s.sync();
        // The client copy was synced as anchored; its own ANCHOR action leaves that unchanged.
        s.clientShip.action(s.serverPilot, ShipNetwork.Action.ANCHOR);
        assertTrue(s.clientShip.anchored(), "actions do nothing on the client");
        // With the anchor lifted on the server and synced, 80 client ticks of forward give motion
        // and smoke particles.
        s.serverShip.action(s.serverPilot, ShipNetwork.Action.ANCHOR);
        s.sync();
        s.pilot.forward = true;
        ticks(s.client, 80);
        assertTrue(speed(s.clientShip) > 0.1);
        assertTrue(s.client.particles.contains("smoke"));

        // A trawler with no fuel is powered and driven forward, yet it neither moves nor emits
        // particles.
        Sides dry = new Sides(ShipProfile.TRAWLER);
        dry.serverShip.action(dry.serverPilot, ShipNetwork.Action.POWER);
        dry.sync();
        dry.pilot.forward = true;
        ticks(dry.client, 80);
        assertEquals(0, speed(dry.clientShip), 1e-9, "no fuel, no drive");
        assertTrue(dry.client.particles.isEmpty());
    }

    @Test
    void ironRepairsDamageHurtsAndBreaks() {
        Sides s = new Sides(ShipProfile.SCHOONER);
        GrandShipEntity ship = s.serverShip;
        Player player = s.serverPilot;
        var source = ship.m_269291_().m_269264_();
        // NaN and negative amounts return false; 50 damage leaves the schooner at 130.
        assertFalse(ship.m_6469_(source, Float.NaN));
        assertFalse(ship.m_6469_(source, -5));
        assertTrue(ship.m_6469_(source, 50));
        assertEquals(130, ship.health());
        // Two interactions with three of f_42416_ bring health back to 180 and use up two of them.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42416_, 3));
        ship.m_6096_(player, InteractionHand.MAIN_HAND);
        ship.m_6096_(player, InteractionHand.MAIN_HAND);
        assertEquals(180, ship.health());
        assertEquals(1, player.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
        // 179 more damage leaves 1 and the ship stays; 5 more clamps health at 0 rather than -4
        // and removes it.
        ship.m_6469_(source, 179);
        assertFalse(ship.m_213877_());
        ship.m_6469_(source, 5);
        assertEquals(0, ship.health());
        assertTrue(ship.m_213877_());

        Sides c = new Sides(ShipProfile.GALLEON);
        // With f_35937_ set on the player's m_150110_(), a single m_5706_ on a fresh galleon
        // removes it at once.
        c.serverPilot.m_150110_().f_35937_ = true;
        c.serverPilot.m_5706_(c.serverShip);
        assertTrue(c.serverShip.m_213877_(), "a creative hit breaks it at once");
    }

    @Test
    void holdPagesCycleThroughTheCargo() {
        Sides s = new Sides(ShipProfile.MERCHANT);
        // Slot 57 is 54 + 3, so with 54-slot pages it sits at index 3 of the second page, which is
        // the page the first HOLD press opens.
        s.serverShip.m_6836_(54 + 3, new ItemStack(Items.f_42403_));
        s.press(HOLD);
        assertEquals("Merchant Ship · 2/3", s.serverPilot.menuTitle().m_6111_());
        ChestMenu menu = (ChestMenu) s.serverPilot.f_36096_;
        assertEquals(Items.f_42403_, menu.m_39261_().m_8020_(3).m_41720_());
        // With the chest screen open, the press goes out as a screen key event yet still advances
        // to page 3 of 3; the server action then wraps back to page 1.
        s.mc.f_91080_ = new ContainerScreen(menu);
        s.mc.press(HOLD);
        assertEquals("Merchant Ship · 3/3", s.serverPilot.menuTitle().m_6111_());
        s.serverShip.action(s.serverPilot, ShipNetwork.Action.HOLD);
        assertEquals("Merchant Ship · 1/3", s.serverPilot.menuTitle().m_6111_());
    }

    @Test
    void savedStateComesBackClamped() {
        Sides s = new Sides(ShipProfile.STEAMER);
        GrandShipEntity ship = s.serverShip;
        // POWER, one SIDE and 60 damage give a state to save: health 260 - 60 = 200 and Broadside
        // 1.
        ship.action(s.serverPilot, ShipNetwork.Action.POWER);
        ship.action(s.serverPilot, ShipNetwork.Action.SIDE);
        ship.m_6469_(ship.m_269291_().m_269264_(), 60);
        CompoundTag tag = ship.m_20240_(new CompoundTag());
        // A fresh entity from the same registry entry loads the saved tag and must match the saved
        // state.
        GrandShipEntity copy = GrandFleet.SHIPS.get(ShipProfile.STEAMER).get().m_20615_(s.server);
        copy.m_20258_(tag);
        assertEquals(200, copy.health());
        assertTrue(copy.powered() && copy.lights() && !copy.anchored());
        assertEquals(1, copy.m_20240_(new CompoundTag()).m_128451_("Broadside"));

        // Out-of-range values: flags -1, with all eight bits set, read back as 15, so only four
        // flag bits survive. Health 0 rises to 1, fuel 99999 falls to 1200, and cooldown -4
        // becomes 0.
        tag.m_128344_("ShipFlags", (byte) -1);
        tag.m_128350_("ShipHealth", 0);
        tag.m_128405_("ShipFuel", 99999);
        tag.m_128405_("CannonCooldown", -4);
        copy.m_20258_(tag);
        CompoundTag again = copy.m_20240_(new CompoundTag());
        assertEquals(15, again.m_128445_("ShipFlags"));
        assertEquals(1, copy.health());
        assertEquals(1200, copy.fuel());
        assertEquals(0, again.m_128451_("CannonCooldown"));
        // A huge health is cut to the steamer's maximum of 260.
        tag.m_128350_("ShipHealth", 1e9F);
        copy.m_20258_(tag);
        assertEquals(260, copy.health());
    }

    @Test
    void theDeckHoldsAndCarriesTheLocalPlayer() {
        Sides s = new Sides(ShipProfile.SCHOONER);
        GrandShipEntity ship = s.clientShip;
        // The pilot is dismounted and placed as a walker 1.15 above the ship's origin at x 1, z 2,
        // with m_6853_ cleared; a swimmer floats off the deck at x 5.
        s.pilot.m_8127_();
        LocalPlayer walker = s.pilot;
        walker.m_6034_(1, ship.m_20186_() + 1.15, 2);
        walker.m_6853_(false);
        LocalPlayer swimmer = spawn(new LocalPlayer(s.client), 5, SURFACE - 1, 0, 0, 0);
        // One tick must set the walker's m_20096_ while the swimmer's stays false.
        ticks(s.client, 1);
        assertTrue(walker.m_20096_(), "kept on the deck");
        assertFalse(swimmer.m_20096_());

        Vec3 start = walker.m_20182_();
        // The ship moves 0.5 along x and turns 90/16 = 5.625 degrees. The walker's offset (1, 2)
        // about the ship origin at x 0, z 0 rotates with it: x = 0.5 + cos t - 2 sin t ≈ 1.299 and
        // z = sin t + 2 cos t ≈ 2.088. Its height is kept and the swimmer is untouched.
        ship.m_6034_(ship.m_20185_() + 0.5, ship.m_20186_(), ship.m_20189_());
        ship.m_146922_(ship.m_146908_() + 90 / 16F);
        ticks(s.client, 1);
        double turn = Math.toRadians(90 / 16F);
        assertEquals(0.5 + Math.cos(turn) - 2 * Math.sin(turn), walker.m_20185_(), 1e-3);
        assertEquals(Math.sin(turn) + 2 * Math.cos(turn), walker.m_20189_(), 1e-3);
        assertEquals(start.f_82480_, walker.m_20186_(), 1e-3);
        assertEquals(5, swimmer.m_20185_(), 1e-9);
    }

    @Test
    void aRiderLeavingIsPutBesideTheHelm() {
        Sides s = new Sides(ShipProfile.BRIGANTINE);
        ShipProfile p = ShipProfile.BRIGANTINE;
        // Dismounting puts the pilot 0.42 of the width to the side the test calls port and 1.15
        // up, level with the helm; positions are compared as strings, so they must agree exactly.
        s.serverPilot.m_8127_();
        Vec3 port = s.serverShip.local(p.width * 0.42, 1.15, p.helmZ());
        assertEquals(port.toString(), s.serverPilot.m_20182_().toString());

        ServerPlayer second = spawn(new ServerPlayer(s.server), 0, 64, 0, 0, 0);
        second.m_20329_(s.serverShip);
        // With stone one block above that spot, the second rider is put on the mirrored side
        // instead.
        s.server.m_46597_(net.minecraft.core.BlockPos.m_274446_(port.m_82520_(0, 1, 0)), Blocks.STONE);
        second.m_8127_();
        assertEquals(s.serverShip.local(-p.width * 0.42, 1.15, p.helmZ()).toString(), second.m_20182_().toString());
    }
}
