// Stand-in for Minecraft's client: the local player, its level, the open screen, options, the
// camera and the entity renderers. The host drives it with tick(), press() and frame().
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public final Camera camera = new Camera();
    /** The renderer made for each entity type (host: filled by the loader). */
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private Entity cameraEntity;

    public static Minecraft m_91087_() { return INSTANCE; }
    public Entity m_91288_() { return cameraEntity != null ? cameraEntity : f_91074_; }
    public void m_91118_(Entity entity) { cameraEntity = entity; }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<T> renderer(T entity) { return (EntityRenderer<T>) renderers.get(entity.m_6095_()); }

    /** One client tick: the start event, the level's tick, the end event. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) f_91073_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** A key press: to the open screen, or else a click of each key mapping on that key. */
    public void press(int keyCode) {
        if (f_91080_ != null) {
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(f_91080_, keyCode, 0, 0));
            return;
        }
        for (KeyMapping key : f_91066_.keyMappings) if (key.m_90832_(keyCode, 0)) key.click();
    }

    /** One frame's camera: placed at the camera entity's eyes, then handed to the angle listeners. */
    public void frame(float partial) {
        Entity entity = m_91288_();
        camera.setup(f_91073_, entity, !f_91066_.m_92176_().m_90612_(), partial);
        var event = new ViewportEvent.ComputeCameraAngles(camera, partial, camera.m_90590_(), camera.m_90589_());
        MinecraftForge.EVENT_BUS.post(event);
        camera.setAnglesInternal(event.getYaw(), event.getPitch());
    }
}
