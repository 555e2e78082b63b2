/*
 * Runs a ship's trawl nets each tick. After the ship's net flag turns on, DEPLOY_TICKS must pass.
 * Then, every SCAN_TICKS, each of the two side nets that lies in fluid may take at most one fish
 * of a mapped type into the ship's inventory. If the nets stay wet for CATCH_TICKS without a
 * catch, one fallback item is stored instead. The deployment and waiting counters live in this
 * instance, so each ship needs its own TrawlFishing. status reports the same gates as text.
 */
package com.synorio.fleet;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class TrawlFishing {
    private static final int DEPLOY_TICKS = 29;
    private static final int SCAN_TICKS = 5;
    private static final int CATCH_TICKS = 200;
    /**
     * Counts ticks since the net turned on, capped at DEPLOY_TICKS, and resets whenever net() is
     * false.
     */
    private int deployment;
    /**
     * Counts ticks of wet scanning without a catch, rising by SCAN_TICKS per scan. It resets on a
     * catch, dry nets, no space or net off.
     */
    private int waiting;

    public void tick(GrandShipEntity ship) {
        if (!ship.net()) {
            waiting = 0;
            deployment = 0;
            return;
        }
        if (deployment < DEPLOY_TICKS) {
            deployment++;
            return;
        }
        // Scans only on ticks where f_19797_ is a multiple of SCAN_TICKS.
        if (ship.f_19797_ % SCAN_TICKS != 0) {
            return;
        }
        // No space also freezes the fallback timer at zero.
        if (!hasSpace(ship)) {
            waiting = 0;
            return;
        }

        boolean wet = false, caught = false;
        for (int side : new int[] {-1, 1}) {
            Vec3 center = netCenter(ship, side);
            if (!waterAt(ship, center)) {
                continue;
            }
            wet = true;
            // The box around the net centre is grown by 1.1, 0.75 and 1.1, giving 2.2 × 1.5 × 2.2.
            AABB bounds = new AABB(center, center).m_82377_(1.1, 0.75, 1.1);
            List<AbstractFish> fishes = ship.m_9236_().m_6443_(AbstractFish.class, bounds,
                    fish -> fish.m_6084_() && !fish.m_27487_() && !fish.m_8077_() && catchItem(fish) != null);
            for (AbstractFish fish : fishes) {
                // The query box ignores the ship's heading, so insideNet narrows it to the rotated
                // net, and the fish itself must also be in fluid.
                if (!insideNet(ship, center, fish) || !waterAt(ship, fish.m_20182_())) {
                    continue;
                }
                // If a ray from the net centre to the fish's box centre hits a block collider, the
                // fish is behind a block and is skipped.
                var context = new ClipContext(center, fish.m_20191_().m_82399_(),
                        ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, ship);
                if (ship.m_9236_().m_45547_(context).m_6662_() != HitResult.Type.MISS) {
                    continue;
                }
                // The fish is removed only after its item is stored, so a fish whose item cannot
                // be placed is left alive.
                if (store(ship, catchItem(fish))) {
                    fish.m_146870_();
                    caught = true;
                    // at most one fish per net and scan
                    break;
                }
            }
        }

        if (!wet) {
            waiting = 0;
            return;
        }
        if (caught) {
            waiting = 0;
        } else if ((waiting += SCAN_TICKS) >= CATCH_TICKS) {
            waiting = 0;
            caught = store(ship,
                    ship.m_9236_().m_213780_().m_188503_(4) == 0 ? Items.f_42527_ : Items.f_42526_);
        }
        // The sound plays for both a real catch and a fallback catch.
        if (caught) {
            ship.m_5496_(SoundEvents.f_11940_, 0.35F, 1.0F);
        }
    }

    public Component status(GrandShipEntity ship) {
        // Checks the gates in the same order tick applies them, so the first blocking reason wins.
        // "active" needs either net to be wet.
        String state = !ship.net() ? "off"
                : deployment < DEPLOY_TICKS ? "deploying"
                : !hasSpace(ship) ? "full"
                : waterAt(ship, netCenter(ship, -1)) || waterAt(ship, netCenter(ship, 1)) ? "active"
                : "dry";
        return Component.m_237115_("message.synorio.fishing." + state);
    }

    private static Vec3 netCenter(GrandShipEntity ship, int side) {
        // Uses the fully deployed pose at time 0. netY there is 0.7, and subtracting the bridle
        // and half the net height gives 0.7 − 0.4 − 0.6 = −0.3 before ship.local.
        TrawlRig.Pose rig = TrawlRig.pose(ship.profile(), side, 1.0, 0.0);
        return ship.local(rig.netX(), rig.netY() - TrawlRig.BRIDLE - TrawlRig.NET_HEIGHT / 2, rig.z());
    }

    private static boolean waterAt(GrandShipEntity ship, Vec3 point) {
        BlockPos pos = BlockPos.m_274446_(point);
        // Returns false for blocks that m_46805_ rejects.
        if (!ship.m_9236_().m_46805_(pos)) {
            return false;
        }
        FluidState fluid = ship.m_9236_().m_6425_(pos);
        // The point must be in a fluid with the checked tag and below the block's y plus the fluid
        // height value. A point above a partly filled block therefore counts as dry.
        return fluid.m_205070_(FluidTags.f_13131_)
                && point.f_82480_ < pos.m_123342_() + fluid.m_76155_(ship.m_9236_(), pos);
    }

    private static boolean insideNet(GrandShipEntity ship, Vec3 center, AbstractFish fish) {
        Vec3 offset = fish.m_20191_().m_82399_().m_82546_(center);
        // Rotates the offset by the ship's m_146908_ angle so the bounds apply in the net's own
        // axes. The half-extents are 0.85 and 0.65 across and 0.6 up, each widened by half of the
        // fish's size.
        double angle = Math.toRadians(ship.m_146908_());
        double cos = Math.cos(angle), sin = Math.sin(angle);
        return Math.abs(offset.f_82479_ * cos + offset.f_82481_ * sin) <= 0.85 + fish.m_20205_() / 2.0F
                && Math.abs(-offset.f_82479_ * sin + offset.f_82481_ * cos) <= 0.65 + fish.m_20205_() / 2.0F
                && Math.abs(offset.f_82480_) <= 0.6 + fish.m_20206_() / 2.0F;
    }

    private static Item catchItem(AbstractFish fish) {
        EntityType<?> type = fish.m_6095_();
        // Four entity types map to four items. Any other type yields null, which the filter in
        // tick excludes.
        return type == EntityType.f_20556_ ? Items.f_42526_ :
                type == EntityType.f_20519_ ? Items.f_42527_ :
                type == EntityType.f_20489_ ? Items.f_42528_ :
                type == EntityType.f_20516_ ? Items.f_42529_ : null;
    }

    private static boolean hasSpace(GrandShipEntity ship) {
        for (int i = 0; i < ship.m_6643_(); i++) {
            ItemStack stack = ship.m_8020_(i);
            // A slot counts as space when it is empty, or when it holds a catch item that fails
            // m_41782_ and is below its stack limit.
            if (stack.m_41619_() || !stack.m_41782_() && stack.m_41613_() < stack.m_41741_()
                    && (stack.m_150930_(Items.f_42526_) || stack.m_150930_(Items.f_42527_)
                    || stack.m_150930_(Items.f_42528_) || stack.m_150930_(Items.f_42529_))) {
                return true;
            }
        }
        return false;
    }

    private static boolean store(GrandShipEntity ship, Item item) {
        // First adds one to a matching stack below its limit, then uses the first empty slot. It
        // returns false when neither exists.
        ItemStack catchItem = new ItemStack(item);
        for (int i = 0; i < ship.m_6643_(); i++) {
            ItemStack stack = ship.m_8020_(i);
            if (ItemStack.m_150942_(stack, catchItem) && stack.m_41613_() < stack.m_41741_()) {
                stack.m_41769_(1);
                ship.m_6596_();
                return true;
            }
        }
        for (int i = 0; i < ship.m_6643_(); i++) {
            if (ship.m_8020_(i).m_41619_()) {
                ship.m_6836_(i, catchItem);
                return true;
            }
        }
        return false;
    }
}
