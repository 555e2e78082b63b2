/*
 * Places a boat entity of the given type where the player aims at a fluid surface. It stops if the
 * target is not the tagged fluid, if the player's eye sits inside a nearby entity's box, or if
 * ShipHull reports the hull as not clear. The tooltip shows a capacity line, a controls line and,
 * for cargo boats, an inventory line.
 */
package com.synorio.item;

import com.synorio.fleet.ShipHull;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stats;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public final class SimpleBoatItem extends Item {
    /**
     * Resolved on each use, not at construction.
     */
    private final Supplier<? extends EntityType<? extends Boat>> type;
    private final boolean cargo;
    /**
     * A translation key shown in grey as the first tooltip line.
     */
    private final String capacityKey;

    public SimpleBoatItem(Supplier<? extends EntityType<? extends Boat>> type, boolean cargo,
                          String capacityKey, Item.Properties properties) {
        super(properties);
        this.type = type;
        this.cargo = cargo;
        this.capacityKey = capacityKey;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The ray also stops on fluids, so the hit can be the fluid surface rather than the block
        // below it.
        BlockHitResult hit = m_41435_(level, player, ClipContext.Fluid.ANY);
        if (hit.m_6662_() != HitResult.Type.BLOCK) {
            return InteractionResultHolder.m_19098_(stack);
        }
        if (!level.m_6425_(hit.m_82425_()).m_205070_(FluidTags.f_13131_)) {
            // Messages, spawning and stack changes run only when f_46443_ is false. Both branches
            // return the same kind of result.
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("message.synorio.water"), true);
            }
            return InteractionResultHolder.m_19100_(stack);
        }

        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20252_(1.0F);
        // Checks entities within the box swept 5 blocks along the look direction and grown by 1.
        // If any entity's enlarged box contains the player's eye, placement is abandoned.
        for (Entity entity : level.m_6249_(player,
                player.m_20191_().m_82369_(look.m_82490_(5.0)).m_82400_(1.0),
                EntitySelector.f_20408_.and(Entity::m_6087_))) {
            if (entity.m_20191_().m_82400_(entity.m_6143_()).m_82390_(eye)) {
                return InteractionResultHolder.m_19098_(stack);
            }
        }

        Boat boat = type.get().m_20615_(level);
        // A type that yields no entity fails the use.
        if (boat == null) {
            return InteractionResultHolder.m_19100_(stack);
        }
        // The boat is positioned 0.05 above the hit point and turned to the player's m_146908_
        // angle before the hull check, so the check sees its final spot.
        boat.m_7678_(hit.m_82450_().f_82479_, hit.m_82450_().f_82480_ + 0.05, hit.m_82450_().f_82481_,
                player.m_146908_(), 0.0F);
        if (!ShipHull.of(boat).clear()) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("message.synorio.space"), true);
            }
            return InteractionResultHolder.m_19100_(stack);
        }
        // A name on the stack, when present, is copied to the boat.
        if (stack.m_41788_()) {
            boat.m_6593_(stack.m_41786_());
        }
        if (!level.f_46443_) {
            // If the level does not add the entity, the use fails and no item is consumed.
            if (!level.m_7967_(boat)) {
                return InteractionResultHolder.m_19100_(stack);
            }
            level.m_220400_(player, GameEvent.f_157810_, boat.m_20182_());
            // The stack shrinks by one unless the player's f_35937_ ability flag is set.
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        }
        player.m_36246_(Stats.f_12982_.m_12902_(this));
        // The result's flag follows f_46443_, the same field that gates spawning.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip,
                        TooltipFlag flag) {
        // The capacity line comes from capacityKey. The inventory line appears only when cargo is
        // true.
        tooltip.add(Component.m_237115_(capacityKey).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.synorio.controls").m_130940_(ChatFormatting.DARK_GRAY));
        if (cargo) {
            tooltip.add(Component.m_237115_("tooltip.synorio.inventory")
                    .m_130940_(ChatFormatting.DARK_GRAY));
        }
    }
}
