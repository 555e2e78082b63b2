package com.synorio;

import com.synorio.fleet.GrandFleet;
import com.synorio.fleet.GrandShipEntity;
import com.synorio.fleet.ShipBuoyancy;
import com.synorio.fleet.ShipProfile;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * A ship on both sides of one connection: the server's ship with its ServerPlayer pilot, and the
 * client's copy with the LocalPlayer pilot. What the game's network would carry, the test carries.
 */
final class Sides {
    static final double SURFACE = 62 + 8 / 9.0;
    final ServerLevel server = Game.sea(new ServerLevel(), 100);
    final ClientLevel client = Game.sea(new ClientLevel(), 100);
    final GrandShipEntity serverShip;
    final GrandShipEntity clientShip;
    final ServerPlayer serverPilot;
    final LocalPlayer pilot;
    final Minecraft mc = Minecraft.m_91087_();

    Sides(ShipProfile profile) {
        server.peer = client;
        serverShip = Game.spawn(GrandFleet.SHIPS.get(profile).get(), server, 0, SURFACE - ShipBuoyancy.DRAFT, 0, 0);
        clientShip = GrandFleet.SHIPS.get(profile).get().m_20615_(client);
        clientShip.m_20258_(serverShip.m_20240_(new CompoundTag()));
        client.m_7967_(clientShip);
        serverPilot = Game.spawn(new ServerPlayer(server), 0, 64, 0, 0, 0);
        serverPilot.m_20329_(serverShip);
        pilot = Game.spawn(new LocalPlayer(client), 0, 64, 0, 0, 0);
        pilot.m_20329_(clientShip);
        mc.f_91074_ = pilot;
        mc.f_91073_ = client;
        mc.f_91080_ = null;
        mc.m_91118_(null);
        SimpleChannel.connection = serverPilot;
    }

    /** The player's last action-bar message: its key, then each argument (a component by its key). */
    static String said(Player player) {
        MutableComponent c = player.actionBar().m_6881_();
        return c.key() + Arrays.stream(c.args()).map(a -> " " + (a instanceof MutableComponent m ? m.key() : a)).reduce("", String::concat);
    }

    /** The server's synched values reach the client's copy. */
    void sync() {
        serverShip.copySynchedDataTo(clientShip);
    }

    /** A key press on the client, then one client tick. */
    void press(int key) {
        mc.press(key);
        mc.tick();
    }
}
