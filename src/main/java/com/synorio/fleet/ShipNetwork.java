/*
 * Sends one kind of client-to-server message that asks the ship the player rides to carry out an
 * Action. register must run once before send is used. send wraps the action in a Packet. The
 * Packet is written as its enum, read back on the receiving side, and then handed to the ship
 * inside queued work.
 */
package com.synorio.fleet;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ShipNetwork {
    /**
     * Each side accepts a peer only when the peer's version string equals the literal this side
     * sends, so all three literals must change together.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("synorio", "high_seas"), () -> "6", "6"::equals, "6"::equals);

    public enum Action { POWER, ANCHOR, FIRE, SIDE, LIGHTS, NET, STATUS, HOLD }

    public static void register() {
        // Index 0 is the only message registered here, and the direction limit allows it only when
        // it travels toward the server.
        CHANNEL.registerMessage(0, Packet.class, Packet::encode, Packet::decode, Packet::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }

    public static void send(Action action) {
        CHANNEL.sendToServer(new Packet(action));
    }

    private ShipNetwork() {
    }

    public record Packet(Action action) {
        public static void encode(Packet packet, FriendlyByteBuf buf) {
            buf.m_130068_(packet.action);
        }

        public static Packet decode(FriendlyByteBuf buf) {
            return new Packet(buf.m_130066_(Action.class));
        }

        public static void handle(Packet packet, Supplier<NetworkEvent.Context> supplier) {
            NetworkEvent.Context ctx = supplier.get();
            // The ship is touched only inside the queued work, not directly in the handler.
            ctx.enqueueWork(() -> {
                ServerPlayer player = ctx.getSender();
                if (player != null) {
                    Entity vehicle = player.m_20202_();
                    // Commands are dropped silently unless the sender rides a GrandShipEntity
                    // whose m_6688_ result is that same player.
                    if (vehicle instanceof GrandShipEntity ship && ship.m_6688_() == player) {
                        ship.action(player, packet.action);
                    }
                }
            });
            ctx.setPacketHandled(true);
        }
    }
}
