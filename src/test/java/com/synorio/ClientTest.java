/*
 * Tests the client side of ships and boats: the pilot's camera, the animation values synced from
 * the server, and what the renderers write into RecordingBuffers. render draws an entity at its
 * own yaw with partial tick 0 and light 7 into fresh buffers; extent, moved and layer then measure
 * the recorded vertices of one render layer chosen by name.
 */
package com.synorio;

import static com.synorio.Game.spawn;
import static com.synorio.Game.ticks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.synorio.client.BoatGeometry;
import com.synorio.client.ShipCamera;
import com.synorio.fleet.GrandShipEntity;
import com.synorio.fleet.ShipNetwork;
import com.synorio.fleet.ShipProfile;
import com.synorio.registry.BoatRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.ToDoubleFunction;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RecordingBuffers;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ClientTest {
    private static <T extends Entity> RecordingBuffers render(T entity) {
        RecordingBuffers buffers = new RecordingBuffers();
        Minecraft.m_91087_().renderer(entity).m_7392_(entity, entity.m_146908_(), 0, new PoseStack(), buffers, 7);
        return buffers;
    }

    /**
     * Spread of the vertices on one axis, max minus min; throws on an empty list.
     */
    private static double extent(List<RecordingBuffers.Vertex> vertices, ToDoubleFunction<RecordingBuffers.Vertex> axis) {
        double min = vertices.stream().mapToDouble(axis).min().orElseThrow();
        return vertices.stream().mapToDouble(axis).max().orElseThrow() - min;
    }

    /** How many vertices of the layer moved by the offset between two renders. */
    private static long moved(RecordingBuffers before, RecordingBuffers after, String layer, double dx, double dy) {
        // Vertices are paired by index, so both renders must emit the same vertices in the same
        // order; only x and y shifts are compared, to 1e-3.
        List<RecordingBuffers.Vertex> a = layer(before, layer), b = layer(after, layer);
        long n = 0;
        for (int i = 0; i < a.size(); i++) {
            if (Math.abs(b.get(i).x() - a.get(i).x() - dx) < 1e-3 && Math.abs(b.get(i).y() - a.get(i).y() - dy) < 1e-3) n++;
        }
        return n;
    }

    /**
     * Returns the first layer whose render type name matches and throws if there is none.
     */
    private static List<RecordingBuffers.Vertex> layer(RecordingBuffers buffers, String name) {
        return buffers.layers().entrySet().stream().filter(e -> e.getKey().name().equals(name)).findFirst().orElseThrow().getValue();
    }

    @Test
    void thePilotsCameraPullsBackToTheShipAndComesHomeAfter() {
        Sides s = new Sides(ShipProfile.GALLEON);
        Minecraft mc = s.mc;
        // The pilot is dismounted and first person set before boarding, so first person is the
        // mode to restore on leaving.
        s.pilot.m_8127_();
        mc.tick();
        mc.f_91066_.m_92157_(CameraType.FIRST_PERSON);
        s.pilot.m_20329_(s.clientShip);
        mc.tick();
        assertEquals(CameraType.THIRD_PERSON_BACK, mc.f_91066_.m_92176_());
        mc.frame(1);
        // The first frame puts the camera 4 back on z from a pivot built from the pilot's eye and
        // the point 3.65 above the ship.
        Vec3 center = s.clientShip.m_20182_().m_82520_(0, 3.65, 0);
        Vec3 pivot = s.pilot.m_20299_(1).m_165921_(center, 0.18);
        assertEquals(pivot.m_82520_(0, 0, -4).toString(), mc.camera.m_90583_().toString());

        // Sixty ticks with frames let the camera settle at the full distance, 25.5 for the
        // galleon's length, straight back from that point.
        for (int i = 0; i < 60; i++) {
            mc.tick();
            mc.frame(1);
        }
        assertEquals(25.5, ShipCamera.distance(ShipProfile.GALLEON.length));
        assertEquals(center.m_82520_(0, 0, -25.5).toString(), mc.camera.m_90583_().toString());

        // A wall at z -13 has its near face at z -12; the camera snaps to 0.12 in front of it in
        // one frame, and once the wall is gone it eases out only 0.7 in the next.
        s.client.fill(-4, 60, -13, 4, 72, -13, Blocks.STONE);
        mc.tick();
        mc.frame(1);
        assertEquals(-12 + 0.12, mc.camera.m_90583_().f_82481_, 0.05, "pulled in at once");
        s.client.fill(-4, 60, -13, 4, 72, -13, Blocks.AIR);
        mc.tick();
        mc.frame(1);
        assertEquals(-12 + 0.12 - 0.7, mc.camera.m_90583_().f_82481_, 0.05, "eases back out");

        mc.f_91066_.m_92157_(CameraType.FIRST_PERSON);
        mc.frame(1);
        // In first person the camera stays at the pilot's eye.
        assertEquals(s.pilot.m_20299_(1).toString(), mc.camera.m_90583_().toString(), "first person is left alone");
        mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
        // Leaving restores first person, the mode before boarding, even though third person was
        // chosen while aboard.
        s.pilot.m_8127_();
        mc.tick();
        assertEquals(CameraType.FIRST_PERSON, mc.f_91066_.m_92176_(), "restored on leaving");

        LocalPlayer helmsman = spawn(new LocalPlayer(s.client), 0, 64, 0, 0, 0);
        s.pilot.m_20329_(s.clientShip);
        helmsman.m_20329_(s.clientShip);
        // Sorting the helmsman ahead makes the pilot a rider other than the first, and then the
        // camera mode is not changed.
        s.clientShip.m_20197_().sort((a, b) -> a == helmsman ? -1 : 1);
        mc.tick();
        assertEquals(CameraType.FIRST_PERSON, mc.f_91066_.m_92176_(), "a rider who is not the pilot");
    }

    @Test
    void theClientAnimatesSailsAnchorNetWheelRecoilAndSteering() {
        Sides s = new Sides(ShipProfile.TRAWLER);
        GrandShipEntity ship = s.clientShip;
        // Three actions on the server copy are synced to the client, and the client handles event
        // 77 before ticking.
        for (ShipNetwork.Action a : new ShipNetwork.Action[] {ShipNetwork.Action.POWER, ShipNetwork.Action.ANCHOR, ShipNetwork.Action.NET})
            s.serverShip.action(s.serverPilot, a);
        s.sync();
        ship.m_7822_((byte) 77);
        ticks(s.client, 10);
        // After 10 ticks the sails reach 0.47, anchor and net have dropped 0.35 at 0.035 per tick,
        // and port recoil reads 2.
        assertEquals(0.47, ship.sails, 1e-4);
        assertEquals(0.35, ship.anchorDrop, 1e-4);
        assertEquals(0.35, ship.netDrop, 1e-4);
        assertEquals(2, ship.recoilPort);
        s.serverShip.action(s.serverPilot, ShipNetwork.Action.POWER);
        s.sync();
        // Switching power off again lowers the sails by 0.175 over 5 ticks, 0.035 per tick, to
        // 0.295.
        ticks(s.client, 5);
        assertEquals(0.295, ship.sails, 1e-4);

        // Moving 0.2 on z and turning 1 degree within one tick turns the wheel by 9 and sets the
        // visual steer to 0.18.
        ship.m_6034_(ship.m_20185_(), ship.m_20186_(), ship.m_20189_() + 0.2);
        ship.m_146922_(ship.m_146908_() + 1);
        ticks(s.client, 1);
        assertEquals(9, ship.wheelRotation - ship.oldWheelRotation, 0.01);
        assertEquals(0.18, ship.visualSteer, 1e-3);
    }

    @Test
    void theShipRendererDrawsHullFittingsAndWindowsWithTheirAnimations() {
        Sides s = new Sides(ShipProfile.GALLEON);
        GrandShipEntity ship = s.clientShip;
        RecordingBuffers still = render(ship);
        // The galleon draws into three layers in this order, each with vertices: solid hull,
        // cutout fittings and translucent windows.
        assertEquals(List.of("entity_solid", "entity_cutout_no_cull", "entity_translucent"),
                still.layers().keySet().stream().map(RenderType::name).toList());
        assertTrue(still.layers().values().stream().allMatch(v -> !v.isEmpty()));
        List<RecordingBuffers.Vertex> hull = layer(still, "entity_solid");
        // At yaw 0 the ship points along z: the hull spans over 29 on z and under 10 on x.
        assertTrue(extent(hull, RecordingBuffers.Vertex::z) > 29 && extent(hull, RecordingBuffers.Vertex::x) < 10);
        // 0xF000F0 packs full block and sky light, the value lit lamps are expected to carry.
        assertTrue(layer(still, "entity_cutout_no_cull").stream().anyMatch(v -> v.light() == 0xF000F0), "lamps lit");

        // Full anchor drop, starboard recoil 6 and full sails must move vertices but keep their
        // count, so the two renders can be paired by index.
        ship.anchorDrop = ship.oldAnchorDrop = 1;
        ship.recoilStarboard = 6;
        ship.sails = ship.oldSails = 1;
        RecordingBuffers moved = render(ship);
        assertEquals(layer(still, "entity_cutout_no_cull").size(), layer(moved, "entity_cutout_no_cull").size());
        // A box has 24 vertices, six faces of four, so at least two boxes must drop 2.3 and at
        // least three must move 4.5/16 on x.
        assertTrue(moved(still, moved, "entity_cutout_no_cull", 0, -2.3) >= 2 * 24, "both anchors drop 2.3");
        assertTrue(moved(still, moved, "entity_cutout_no_cull", 4.5 / 16, 0) >= 3 * 24, "starboard cannons recoil inward");

        // With lights toggled off and the ship turned to 90, no lamp vertex stays at full light
        // and the hull now spans x.
        s.serverShip.action(s.serverPilot, ShipNetwork.Action.LIGHTS);
        s.sync();
        ship.m_146922_(90);
        RecordingBuffers turned = render(ship);
        assertTrue(layer(turned, "entity_cutout_no_cull").stream().noneMatch(v -> v.light() == 0xF000F0), "lamps dark");
        assertTrue(extent(layer(turned, "entity_solid"), RecordingBuffers.Vertex::x) > 29);
    }

    @Test
    void boatRenderersDrawTheirBoxesAndWaterMask() {
        Game.load();
        ClientLevel level = new ClientLevel();
        // Each small boat is spawned at the origin and checked against the BoatGeometry arrays
        // matching its type.
        for (var type : List.of(BoatRegistry.PASSENGER_ENTITY.get(), BoatRegistry.CARGO_ENTITY.get(), BoatRegistry.LARGE_ENTITY.get())) {
            Boat boat = spawn(type, level, 0, 0, 0, 0);
            BoatGeometry.Box[] boxes = type == BoatRegistry.PASSENGER_ENTITY.get() ? BoatGeometry.PASSENGER
                    : type == BoatRegistry.CARGO_ENTITY.get() ? BoatGeometry.CARGO : BoatGeometry.LARGE;
            RecordingBuffers buffers = render(boat);
            // Expected layers are the distinct block textures in first-appearance order, then the
            // water mask, as the renderer's linked maps keep them.
            List<String> expected = new ArrayList<>();
            for (BoatGeometry.Box box : boxes) {
                String texture = "minecraft:textures/block/" + box.material() + ".png";
                if (!expected.contains(texture)) expected.add(texture);
            }
            expected.add("water_mask");
            assertEquals(expected, buffers.layers().keySet().stream()
                    .map(t -> t.texture() == null ? t.name() : t.texture().toString()).toList());
            // Each box gives 24 vertices; all layers together must hold exactly 120 more than the
            // material boxes account for.
            assertEquals(24 * boxes.length, buffers.layers().values().stream().mapToInt(List::size).sum() - 120);
            List<RecordingBuffers.Vertex> mask = buffers.vertices(RenderType.m_110478_());
            BoatGeometry.Mask[] masks = type == BoatRegistry.LARGE_ENTITY.get() ? BoatGeometry.LARGE_MASK : BoatGeometry.SMALL_MASK;
            // The mask length is twice its farthest z edge, treating it as centred; the same
            // length must appear on x once the boat turns to yaw 90.
            double length = Arrays.stream(masks).mapToDouble(m -> m.z() + m.d() / 2).max().orElseThrow() * 2;
            assertEquals(length, extent(mask, RecordingBuffers.Vertex::z), 1e-3);
            boat.m_146922_(90);
            assertEquals(length, extent(render(boat).vertices(RenderType.m_110478_()), RecordingBuffers.Vertex::x), 1e-3);
        }
    }
}
