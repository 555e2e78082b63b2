/*
 * Runs a third-person camera for the local player while they pilot a ship. The client tick tracks
 * which ship is piloted, saves the camera type once so it can be restored, switches to third
 * person back when a new ship is boarded, and eases blend toward 1. The camera-angle handler runs
 * at lowest priority, so it acts after other listeners. It moves the pivot from the player's eye
 * toward a point above the ship by that blend, then backs the camera off to a distance that grows
 * with ship length and is cut short by obstructions. All state is static and resets when piloting
 * stops or the ship changes.
 */
package com.synorio.client;

import com.synorio.fleet.GrandShipEntity;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

@Mod.EventBusSubscriber(modid = "synorio", value = Dist.CLIENT)
public final class ShipCamera {
    /**
     * Holds m_19879_ of the ship last seen piloted, or -1 when none is.
     */
    private static int activeShip = -1;
    /**
     * Set only when it is still null, so switching straight between ships keeps the camera type
     * from before the first boarding. It is restored and cleared once piloting ends.
     */
    private static CameraType restoreType;
    private static float blend;
    private static float oldBlend;
    private static double clearance = 4.0;
    /**
     * NaN marks that no frame has been timed yet, so the first frame counts zero elapsed time.
     */
    private static double lastFrame = Double.NaN;

    private ShipCamera() {
    }

    /**
     * Returns the vehicle only when it is a GrandShipEntity whose m_6688_ is the local player;
     * otherwise it returns null.
     */
    private static GrandShipEntity pilot(Minecraft mc) {
        return mc.f_91074_ != null && mc.f_91074_.m_20202_() instanceof GrandShipEntity ship
                && ship.m_6688_() == mc.f_91074_ ? ship : null;
    }

    /**
     * Works out 6 + 0.65 × length, clamped to 16..28. Length 20 gives 19, length 10 gives 12.5
     * raised to 16, and length 40 gives 32 capped at 28.
     */
    public static double distance(double length) {
        return Mth.m_14008_(6.0 + length * 0.65, 16.0, 28.0);
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        // Acting only in the END phase advances blend once per tick and not twice.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        GrandShipEntity ship = pilot(mc);
        if (ship == null) {
            if (restoreType != null) mc.f_91066_.m_92157_(restoreType);
            activeShip = -1;
            restoreType = null;
            blend = 0.0F;
            oldBlend = 0.0F;
            clearance = 4.0;
            lastFrame = Double.NaN;
            return;
        }
        if (activeShip != ship.m_19879_()) {
            if (restoreType == null) restoreType = mc.f_91066_.m_92176_();
            activeShip = ship.m_19879_();
            blend = 0.0F;
            oldBlend = 0.0F;
            clearance = 4.0;
            lastFrame = Double.NaN;
            if (mc.m_91288_() == mc.f_91074_) {
                mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
            }
        }
        oldBlend = blend;
        // Each tick closes 18% of the gap to 1, so from 0 blend goes 0.18, 0.3276, 0.449 and so
        // on. The snap above 0.999 lets it actually reach 1.
        blend += (1.0F - blend) * 0.18F;
        if (blend > 0.999F) blend = 1.0F;
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void camera(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.m_91087_();
        GrandShipEntity ship = pilot(mc);
        // Leaves the camera alone unless a ship is piloted, a level exists, the camera type does
        // not report m_90612_, and the camera follows the local player.
        if (ship == null || mc.f_91073_ == null || mc.f_91066_.m_92176_().m_90612_()
                || event.getCamera().m_90592_() != mc.f_91074_) return;

        float partial = (float) event.getPartialTick();
        double progress = Mth.m_14179_(partial, oldBlend, blend);
        // The target pivot sits 3.65 blocks above the ship's position for this frame.
        Vec3 center = new Vec3(
                Mth.m_14139_(partial, ship.f_19854_, ship.m_20185_()),
                Mth.m_14139_(partial, ship.f_19855_, ship.m_20186_()) + 3.65,
                Mth.m_14139_(partial, ship.f_19856_, ship.m_20189_()));
        Vec3 pivot = mc.f_91074_.m_20299_(partial).m_165921_(center, progress);

        Camera camera = event.getCamera();
        camera.setAnglesInternal(event.getYaw(), event.getPitch());
        camera.m_90581_(pivot);
        // The wanted distance runs from 4 up to distance(length) as progress rises. For example,
        // progress 0.5 on a length-20 ship asks for 11.5.
        double requested = Mth.m_14139_(progress, 4.0, distance(ship.profile().length));
        double clipped = camera.m_90566_(requested);
        // When an obstruction cuts the distance short, the camera is pulled another 0.12 closer,
        // but never below 0.
        if (clipped < requested) clipped = Math.max(0.0, clipped - 0.12);
        double time = mc.f_91073_.m_46467_() + partial;
        // Elapsed time is clamped to 0..2 ticks, so a pause or a backwards time jump cannot cause
        // a large pull-back in one frame.
        double elapsed = Double.isFinite(lastFrame)
                ? Mth.m_14008_(time - lastFrame, 0.0, 2.0) : 0.0;
        lastFrame = time;
        // Pull back gradually after an obstruction clears, snap in when blocked
        clearance = Math.min(clipped, clearance + elapsed * 0.7);
        Vector3f look = camera.m_253058_();
        // The camera sits clearance blocks behind the pivot, opposite the look direction.
        camera.m_90581_(pivot.m_82492_(look.x() * clearance, look.y() * clearance,
                look.z() * clearance));
    }

}
