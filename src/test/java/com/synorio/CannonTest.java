/*
 * Tests ship cannons through the Sides helper, which holds a server and client copy of one ship
 * and a pilot. One test fires broadsides from loaded slots and checks ammunition use, the
 * reloading and ammo messages, recoil on the client copy and which side fires. The other spawns
 * cannonballs directly to check gravity, hits on ships, blocks and water, their lifetime, and that
 * a ball passes through the ship it came from, even after being saved and loaded.
 */
package com.synorio;

import static com.synorio.Game.spawn;
import static com.synorio.Game.ticks;
import static com.synorio.Sides.SURFACE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.synorio.fleet.CannonballEntity;
import com.synorio.fleet.GrandFleet;
import com.synorio.fleet.GrandShipEntity;
import com.synorio.fleet.ShipBuoyancy;
import com.synorio.fleet.ShipNetwork;
import com.synorio.fleet.ShipProfile;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class CannonTest {
    /**
     * Key code of the fire binding, the V among the mod's default keys.
     */
    private static final int FIRE = 'V';

    private static List<CannonballEntity> balls(ServerLevel level) {
        return level.entities().stream().filter(CannonballEntity.class::isInstance).map(CannonballEntity.class::cast).toList();
    }

    /**
     * Fills slot 5 with cannonballs and slot 9 with a second ammunition item; a volley draws one
     * of each per cannon.
     */
    private static void load(GrandShipEntity ship, int balls, int powder) {
        ship.m_6836_(5, new ItemStack(GrandFleet.CANNONBALL.get(), balls));
        ship.m_6836_(9, new ItemStack(Items.f_42403_, powder));
    }

    @Test
    void aBroadsideTakesAmmoFiresOutwardAndRecoils() {
        Sides s = new Sides(ShipProfile.BRIGANTINE);
        load(s.serverShip, 5, 4);
        // The brigantine's volley fires four: the balls drop from 5 to 1 and the 4 of the second
        // item run out.
        s.press(FIRE);
        assertEquals(4, balls(s.server).size());
        assertEquals(1, s.serverShip.m_8020_(5).m_41613_());
        assertTrue(s.serverShip.m_8020_(9).m_41619_());
        for (CannonballEntity ball : balls(s.server)) {
            // At yaw 0 starboard is -x, so each ball moves faster than 1.5 per tick on -x and
            // starts past half the hull width.
            assertTrue(ball.m_20184_().f_82479_ < -1.5, "starboard is -x at yaw 0: " + ball.m_20184_());
            assertTrue(ball.m_20185_() < -ShipProfile.BRIGANTINE.width / 2);
        }
        assertEquals(12, s.clientShip.recoilStarboard);
        assertEquals(0, s.clientShip.recoilPort);

        s.serverShip.m_6836_(9, new ItemStack(Items.f_42403_, 4));
        // Firing again at once is refused with the reloading message.
        s.press(FIRE);
        assertEquals("message.synorio.reloading", Sides.said(s.serverPilot));
        ticks(s.server, 60);
        // After 60 ticks the SIDE action picks the port side; with one ball left the shot is
        // refused with an ammo message naming 4, and no slot changes.
        s.serverShip.action(s.serverPilot, ShipNetwork.Action.SIDE);
        s.press(FIRE);
        assertEquals("message.synorio.ammo 4", Sides.said(s.serverPilot));
        assertEquals(1, s.serverShip.m_8020_(5).m_41613_());
        assertEquals(4, s.serverShip.m_8020_(9).m_41613_());
        // Three balls in slot 6 make four across slots 5 and 6, so the port volley fires.
        s.serverShip.m_6836_(6, new ItemStack(GrandFleet.CANNONBALL.get(), 3));
        s.press(FIRE);
        assertEquals(12, s.clientShip.recoilPort);
        assertTrue(balls(s.server).stream().anyMatch(b -> b.m_20184_().f_82479_ > 1.5), "port volley");

        // The merchant fires nothing and shows no message even when fully loaded.
        Sides merchant = new Sides(ShipProfile.MERCHANT);
        load(merchant.serverShip, 5, 5);
        merchant.press(FIRE);
        assertTrue(balls(merchant.server).isEmpty());
        assertNull(merchant.serverPilot.actionBar());
    }

    /**
     * Spawns a ball owned by the given ship at a point, moving vx per tick along x.
     */
    private static CannonballEntity shot(GrandShipEntity from, double x, double y, double z, double vx) {
        CannonballEntity ball = new CannonballEntity(GrandFleet.CANNONBALL_ENTITY.get(), from.m_9236_());
        ball.fromShip(from);
        spawn(ball, x, y, z, 0, 0);
        ball.m_20334_(vx, 0, 0);
        return ball;
    }

    @Test
    void cannonballsFallHitShipsAndBlocksAndPassTheirOwnShip() {
        Sides s = new Sides(ShipProfile.SCHOONER);
        GrandShipEntity target = spawn(GrandFleet.SHIPS.get(ShipProfile.GALLEON).get(), s.server, -12, SURFACE - ShipBuoyancy.DRAFT, 0, 0);
        // The ball starts 0.6 above the target's position and closes on x -12 at 1.5 per tick;
        // after one tick gravity gives it -0.035 vertical speed, and five ticks later it has hit
        // and taken 18 health.
        CannonballEntity ball = shot(s.serverShip, -4, target.m_20186_() + 0.6, 0, -1.5);
        ticks(s.server, 1);
        assertEquals(-0.035, ball.m_20184_().f_82480_, 1e-6, "gravity");
        ticks(s.server, 5);
        assertTrue(ball.m_213877_());
        assertEquals(ShipProfile.GALLEON.health - 18, target.health(), 1e-3);

        // The stone column at x 0, z 5 is 3 blocks ahead of a ball moving 1.5 per tick on z; the
        // second ball starts half a block under the surface and is removed by the water.
        s.server.fill(0, 64, 5, 0, 66, 5, Blocks.STONE);
        CannonballEntity walled = shot(s.serverShip, 0.5, 65, 2, 0);
        walled.m_20334_(0, 0, 1.5);
        CannonballEntity wet = shot(s.serverShip, 20, SURFACE - 0.5, 20, 0);
        CannonballEntity high = shot(s.serverShip, 40, 200, 40, 0);
        // With this flag set the high ball is expected to hit nothing, so only the 100-tick
        // lifetime removes it by tick 102.
        high.m_20242_(true);
        ticks(s.server, 3);
        assertTrue(walled.m_213877_() && wet.m_213877_());
        ticks(s.server, 99);
        assertTrue(high.m_213877_(), "gone after 100 ticks");

        // The pilot leaves so only the hull lies in the balls' path.
        s.serverPilot.m_8127_();
        CannonballEntity own = shot(s.serverShip, 4, s.serverShip.m_20186_() + 1, 0, -0.5);
        own.m_20242_(true);
        // The copy is loaded from the first ball's saved tag under a new UUID, so its link to its
        // own ship must survive saving.
        CannonballEntity reloaded = new CannonballEntity(GrandFleet.CANNONBALL_ENTITY.get(), s.server);
        CompoundTag tag = own.m_20240_(new CompoundTag());
        reloaded.m_20258_(tag);
        reloaded.m_20084_(java.util.UUID.randomUUID());
        s.server.m_7967_(reloaded);
        reloaded.m_20334_(-0.5, 0, 0);
        reloaded.m_20242_(true);
        // Eight ticks at 0.5 carry both balls from x 4 to x 0 through their own ship, which must
        // keep full health.
        ticks(s.server, 8);
        assertFalse(own.m_213877_() || reloaded.m_213877_(), "both pass through their own ship");
        assertEquals(ShipProfile.SCHOONER.health, s.serverShip.health(), 1e-3);
    }
}
