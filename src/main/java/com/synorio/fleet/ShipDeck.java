/*
 * Lets players stand on a ship's deck. footprint describes the tapered deck outline in ship-local
 * coordinates, and supports checks that a player's feet are at deck height inside it. carry moves
 * standing players along with each ship step, and the player tick handler grounds a player found
 * resting on a ship or one of its hull parts. Deck height is fixed at HEIGHT above the ship
 * origin, and the taper matches the slices in ShipHull's layout. carry needs the ship's position
 * and yaw from before its latest move.
 */
package com.synorio.fleet;

import java.util.List;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Walkable deck surface for large ships. */
@Mod.EventBusSubscriber(modid = "synorio")
public final class ShipDeck {

    /** Relative feet height above the ship origin. */
    public static final double HEIGHT = 1.15;

    private ShipDeck() {}

    /**
     * Combines the player-state checks that rule out standing on a deck. supports, carry and
     * updateSupport all use this same gate.
     */
    private static boolean available(Player player) {
        return player.m_6084_() && !player.m_20159_()
                && !player.m_5833_() && !player.f_19794_
                && !player.m_150110_().f_35935_
                && !player.m_21255_() && !player.m_5803_();
    }

    /** Whether a ship-local point lies on the tapered deck outline. */
    private static boolean footprint(ShipProfile p, double x, double z) {
        // Points more than half the length fore or aft, plus a 0.04 margin, are off the deck.
        if (Math.abs(z) > p.length / 2.0 + 0.04) return false;
        // Splits the length into ceil(length) equal planks and snaps z to the centre of its plank,
        // so the width steps exactly like ShipHull's slices. For example, length 24.5 gives 25
        // planks of 0.98.
        double plank = p.length / Math.ceil(p.length);
        double local = -p.length / 2.0 + (Math.min(Math.ceil(p.length) - 1.0,
                Math.max(0.0, Math.floor((z + p.length / 2.0) / plank)))
                + 0.5) * plank;
        // fraction runs from -1 at one end to 1 at the other. Beyond 0.5 the width narrows by 1.65
        // per unit, keeping 17.5 percent at 1; below -0.62 it narrows by 0.65 per unit, keeping
        // about 75 percent at -1.
        double fraction = local / (p.length / 2.0);
        double width = p.width;
        if (fraction > 0.5) {
            width *= 1.0 - (fraction - 0.5) * 1.65;
        } else if (fraction < -0.62) {
            width *= 1.0 - (-fraction - 0.62) * 0.65;
        }
        // Allows a 0.04 margin on either side.
        return Math.abs(x) <= width / 2.0 + 0.04;
    }

    private static boolean inside(ShipProfile p, Vec3 point, double shipX,
                                   double shipZ, float yaw) {
        double rad = Math.toRadians(yaw);
        double cos = Math.cos(rad), sin = Math.sin(rad);
        double dx = point.f_82479_ - shipX, dz = point.f_82481_ - shipZ;
        // Translates the point to the ship origin and rotates it by -yaw into ship-local x/z. This
        // is the inverse of the rotation that ShipHull.rebuild applies to the hull rectangles.
        return footprint(p, dx * cos + dz * sin, -dx * sin + dz * cos);
    }

    /**
     * True when the player is rising no faster than 0.08, their feet are within 0.04 of deck
     * height, and their position lies inside the current outline. Both carry and updateSupport use
     * it to decide grounding.
     */
    public static boolean supports(GrandShipEntity ship, Player player) {
        return !ship.m_213877_() && available(player)
                && player.m_20184_().f_82480_ <= 0.08
                && Math.abs(player.m_20186_() - ship.m_20186_() - HEIGHT)
                < 0.04
                && inside(ship.profile(), player.m_20182_(), ship.m_20185_(),
                ship.m_20189_(), ship.m_146908_());
    }

    /**
     * Matches the ship itself or one of its own hull parts, so a carried player is not blocked by
     * the deck they stand on.
     */
    private static boolean ownPart(GrandShipEntity ship, Entity entity) {
        return entity == ship || entity instanceof HullPart part
                && part.getParent() == ship;
    }

    /** Moves players standing on the deck along with the ship's last step. */
    public static void carry(GrandShipEntity ship, double oldX, double oldY,
                              double oldZ, float oldYaw) {
        double dx = ship.m_20185_() - oldX;
        double dy = ship.m_20186_() - oldY;
        double dz = ship.m_20189_() - oldZ;
        float dYaw = Mth.m_14177_(ship.m_146908_() - oldYaw);
        // The size check uses the squared distance, so 4.0 means 2 blocks of travel.
        if (Math.abs(dYaw) > 8f || dx * dx + dy * dy + dz * dz > 4.0) {
            // Jumps this large are not carried.
            return;
        }
        // With no movement and no turn there is nothing to carry.
        if (dx * dx + dy * dy + dz * dz < 1e-14
                && Math.abs(dYaw) < 1e-6) return;
        ShipProfile p = ship.profile();
        // The search box covers the rotated hull's half-extents at the old yaw plus 0.35
        // horizontally, and 0.2 above and below the old deck height.
        double[] half = ShipMotion.halfBounds(p.width, p.length, oldYaw);
        AABB oldDeck = new AABB(oldX - half[0] - 0.35,
                oldY + HEIGHT - 0.2, oldZ - half[1] - 0.35,
                oldX + half[0] + 0.35, oldY + HEIGHT + 0.2,
                oldZ + half[1] + 0.35);
        double rad = Math.toRadians(dYaw);
        double cos = Math.cos(rad), sin = Math.sin(rad);

        // Uses a looser height tolerance (0.12) than supports, and requires the player to lie
        // inside the outline at the old position and yaw.
        for (Player player : ship.m_9236_().m_45976_(Player.class, oldDeck)) {
            // Only players standing on the old deck position are carried.
            if (!player.m_7578_() || !available(player)
                    || player.m_20184_().f_82480_ > 0.08
                    || Math.abs(player.m_20186_() - oldY - HEIGHT) > 0.12
                    || !inside(p, player.m_20182_(), oldX, oldZ, oldYaw)) {
                continue;
            }
            double localX = player.m_20185_() - oldX;
            double localZ = player.m_20189_() - oldZ;
            // Rotates the player's offset from the old origin by the yaw change, subtracts the old
            // offset and adds the ship's translation. For a pure translation with no turn, want
            // equals (dx, dy, dz).
            Vec3 want = new Vec3(
                    dx + localX * cos - localZ * sin - localX,
                    dy,
                    dz + localX * sin + localZ * cos - localZ);
            // Skips displacements too small to matter.
            if (want.m_82556_() < 1e-14) continue;
            AABB box = player.m_20191_();
            // Collects entities in the swept box that the player can collide with, excluding this
            // ship and its parts, and turns their boxes into shapes for the collision pass.
            List<Entity> colliders = ship.m_9236_().m_6249_(player,
                    box.m_82369_(want).m_82400_(1e-7),
                    entity -> !ownPart(ship, entity) && player.m_7337_(entity));
            List<VoxelShape> entityShapes = colliders.stream()
                    .map(entity -> Shapes.m_83064_(entity.m_20191_()))
                    .toList();
            // Clips the wanted move against blocks and those entity shapes, so a carried player
            // stops at walls and entities instead of passing through.
            Vec3 corrected = Entity.m_198894_(player, want, box,
                    ship.m_9236_(), entityShapes);
            player.m_146884_(player.m_20182_().m_82549_(corrected));
            // Grounds the player only if they still stand on the deck after the move.
            if (supports(ship, player)) ground(player);
        }
    }

    /**
     * Marks the player as on the ground, sets two further movement flags, and resets the
     * accumulated fall distance.
     */
    private static void ground(Player player) {
        player.m_6853_(true);
        player.f_201939_ = true;
        player.f_19863_ = true;
        player.m_183634_();
    }

    /** Grounds the player if they stand on a ship deck. */
    public static boolean updateSupport(Player player) {
        // A player rising faster than 0.08 is leaving the deck, so there is no support.
        if (!available(player) || player.m_20184_().f_82480_ > 0.08) {
            return false;
        }
        AABB feet = player.m_20191_();
        // A thin box from 0.08 below to 0.04 above the feet, spanning the player's horizontal
        // extent, finds the ship or hull part underneath.
        AABB box = new AABB(feet.f_82288_, player.m_20186_() - 0.08,
                feet.f_82290_, feet.f_82291_,
                player.m_20186_() + 0.04, feet.f_82293_);
        for (Entity entity : player.m_9236_().m_45933_(player, box)) {
            // A hull part counts as its parent when that parent is a GrandShipEntity. Any other
            // entity gives null and is ignored.
            GrandShipEntity ship = entity instanceof GrandShipEntity direct
                    ? direct
                    : entity instanceof HullPart part
                    && part.getParent() instanceof GrandShipEntity owner
                    ? owner : null;
            if (ship != null && supports(ship, player)) {
                ground(player);
                return true;
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        // Runs only in the end phase, after the player's own movement for the tick.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        // Skip players that are already fully grounded.
        if (player.m_20096_() && player.f_201939_) return;
        updateSupport(player);
    }
}
