/*
 * Drives a trawler's fishing nets on the server. The net toggle works only on a trawler, and a
 * deployed net catches fish at its centre into the cargo, one per scan. The fish flagged with
 * m_27497_, the named fish and the fish behind a block stay, and the status reports deploying,
 * fishing, a full hold or nets out of water. Empty wet scans still store a fish after about 200
 * ticks, while nets over air catch nothing. Fish are placed with TrawlRig.pose, so the tests
 * follow the rig's own geometry.
 */
package com.synorio;

import static com.synorio.Game.spawn;
import static com.synorio.Game.ticks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.synorio.fleet.GrandShipEntity;
import com.synorio.fleet.ShipNetwork;
import com.synorio.fleet.ShipProfile;
import com.synorio.fleet.TrawlRig;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class TrawlTest {
    /** The net centre on a side, as TrawlFishing finds it: the rig fully deployed, 1 below the net. */
    private static Vec3 net(GrandShipEntity ship, int side) {
        TrawlRig.Pose rig = TrawlRig.pose(ShipProfile.TRAWLER, side, 1, 0);
        // Ship-local net coordinates go through ship.local to become world coordinates.
        return ship.local(rig.netX(), rig.netY() - 1, rig.z());
    }

    private static AbstractFish fish(EntityType<AbstractFish> type, ServerLevel level, Vec3 at) {
        return spawn(type, level, at.f_82479_, at.f_82480_ - 0.1, at.f_82481_, 0);
    }

    /**
     * Total count of the item across every cargo slot, summing stack sizes rather than counting
     * stacks.
     */
    private static int count(GrandShipEntity ship, Item item) {
        int n = 0;
        for (int i = 0; i < ship.m_6643_(); i++) if (ship.m_8020_(i).m_150930_(item)) n += ship.m_8020_(i).m_41613_();
        return n;
    }

    /**
     * Requests a status report and keeps only the text after the first " · ", the part that
     * reports the net's state.
     */
    private static String status(Sides s) {
        s.serverShip.action(s.serverPilot, ShipNetwork.Action.STATUS);
        String text = s.serverPilot.actionBar().m_6111_();
        return text.substring(text.indexOf(" · ") + 3);
    }

    @Test
    void theNetTogglesOnlyOnTheTrawler() {
        Sides s = new Sides(ShipProfile.TRAWLER);
        // Each 'N' press is clicked and ticked through Sides.press, toggling the trawler's net and
        // reporting it on the action bar.
        s.press('N');
        assertTrue(s.serverShip.net());
        assertEquals("Nets lowered", s.serverPilot.actionBar().m_6111_());
        s.press('N');
        assertFalse(s.serverShip.net());
        assertEquals("Nets raised", s.serverPilot.actionBar().m_6111_());

        // On a galleon the same key leaves the net off and sends no message, so actionBar() stays
        // null.
        Sides galleon = new Sides(ShipProfile.GALLEON);
        galleon.press('N');
        assertFalse(galleon.serverShip.net());
        assertEquals(null, galleon.serverPilot.actionBar());
    }

    @Test
    void wetNetsCatchOneFreeFishPerScanAndReportTheirState() {
        Sides s = new Sides(ShipProfile.TRAWLER);
        GrandShipEntity ship = s.serverShip;
        assertEquals("Nets raised", status(s));
        // Two fish wait at the port net. The starboard net gets a fish with m_27497_ set, a named
        // fish, and a third fish behind a stone block placed between it and the net.
        Vec3 port = net(ship, -1), starboard = net(ship, 1);
        AbstractFish cod = fish(EntityType.f_20556_, s.server, port);
        AbstractFish second = fish(EntityType.f_20519_, s.server, port);
        AbstractFish bucket = fish(EntityType.f_20516_, s.server, starboard);
        bucket.m_27497_(true);
        AbstractFish named = fish(EntityType.f_20489_, s.server, starboard);
        named.m_6593_(Component.m_237113_("Nemo"));
        Vec3 behind = starboard.m_82520_(0.7, 0, 0.5);
        s.server.m_46597_(net.minecraft.core.BlockPos.m_274446_(starboard.m_82520_(0.2, 0, 0.3)), Blocks.STONE);
        AbstractFish hidden = fish(EntityType.f_20556_, s.server, behind);
        // Slot 7 already holds 3 of f_42526_, so the catch can be checked for merging.
        ship.m_6836_(7, new ItemStack(Items.f_42526_, 3));

        ship.action(s.serverPilot, ShipNetwork.Action.NET);
        // The net is still deploying after 28 ticks and fishing by 30.
        ticks(s.server, 28);
        assertEquals("Nets deploying", status(s));
        ticks(s.server, 2);
        assertEquals("Fishing", status(s));
        // At that point exactly one of the two port fish is gone, one catch per net per scan;
        // within 5 more ticks the other follows.
        assertEquals(1, s.server.entities().stream().filter(e -> e == cod || e == second).count(), "one fish per net and scan");
        ticks(s.server, 5);
        assertTrue(cod.m_213877_() && second.m_213877_());
        // The first catch merges into slot 7 (3 to 4), and the other fish, a different item, lands
        // in slot 0.
        assertEquals(4, ship.m_8020_(7).m_41613_(), "the cod joins the cod stack");
        assertEquals(Items.f_42527_, ship.m_8020_(0).m_41720_());
        assertTrue(s.server.sounds.contains("entity.fishing_bobber.splash"));
        assertFalse(bucket.m_213877_() || named.m_213877_() || hidden.m_213877_(), "bucket, named and hidden fish stay");

        // Every slot full with 64 of f_42398_ leaves no room, so a new fish survives 20 ticks and
        // status reads Hold full.
        for (int i = 0; i < ship.m_6643_(); i++) ship.m_6836_(i, new ItemStack(Items.f_42398_, 64));
        AbstractFish spare = fish(EntityType.f_20556_, s.server, port);
        ticks(s.server, 20);
        assertFalse(spare.m_213877_(), "no space, no catch");
        assertEquals("Hold full", status(s));
    }

    @Test
    void emptyWetScansStoreAFishAfter200TicksAndDryNetsDoNothing() {
        Sides s = new Sides(ShipProfile.TRAWLER);
        s.serverShip.action(s.serverPilot, ShipNetwork.Action.NET);
        // Deployment ends by tick 30, so 224 ticks falls just short of 200 ticks of empty fishing
        // and 229 is past it; exactly one fish item appears in that window.
        ticks(s.server, 29 + 195);
        assertEquals(0, count(s.serverShip, Items.f_42526_) + count(s.serverShip, Items.f_42527_));
        ticks(s.server, 5);
        assertEquals(1, count(s.serverShip, Items.f_42526_) + count(s.serverShip, Items.f_42527_));

        Sides dry = new Sides(ShipProfile.TRAWLER);
        // Air over y 61 to 62 everywhere except a water strip at x -3 to 3 keeps the hull afloat
        // while the side nets hang over air.
        dry.server.fill(-100, 61, -100, 100, 62, 100, Blocks.AIR);
        dry.server.fill(-3, 61, -20, 3, 62, 20, Blocks.WATER);
        dry.serverShip.action(dry.serverPilot, ShipNetwork.Action.NET);
        AbstractFish stranded = fish(EntityType.f_20556_, dry.server, net(dry.serverShip, 1));
        ticks(dry.server, 300);
        assertEquals("Nets out of water", status(dry));
        assertFalse(stranded.m_213877_());
        assertEquals(0, count(dry.serverShip, Items.f_42526_) + count(dry.serverShip, Items.f_42527_));
    }
}
