/*
 * Defines one key mapping per ShipNetwork.Action and passes pressed actions to ShipNetwork.send
 * for the player piloting a ship. The nested Registration class registers the keys on the mod bus.
 * The client tick drains each key's queued presses and sends them only while the player pilots and
 * no screen is open. A screen key hook lets the HOLD key work inside container screens.
 */
package com.synorio.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.synorio.fleet.GrandShipEntity;
import com.synorio.fleet.ShipNetwork;

import java.util.Locale;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "synorio", value = Dist.CLIENT)
public final class ShipControls {
    // Default GLFW key codes, one per ShipNetwork.Action in declaration order
    private static final int[] CODES = {82, 71, 86, 67, 79, 78, 75, 73};
    /**
     * Index i in KEYS matches Action ordinal i; tick and cargoPage both rely on this to map a key
     * back to its action.
     */
    private static final KeyMapping[] KEYS = new KeyMapping[ShipNetwork.Action.values().length];
    static {
        for (int i = 0; i < KEYS.length; i++) {
            // The translation key is the lowercased action name under "key.synorio.", and the
            // default key comes from CODES at the same index.
            KEYS[i] = new KeyMapping("key.synorio." + ShipNetwork.Action.values()[i].name().toLowerCase(Locale.ROOT),
                    InputConstants.Type.KEYSYM, CODES[i], "key.categories.synorio");
        }
    }

    @Mod.EventBusSubscriber(modid = "synorio", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Registration {
        @SubscribeEvent
        public static void register(RegisterKeyMappingsEvent event) {
            for (KeyMapping key : KEYS) event.register(key);
        }
    }

    private static boolean pilot() {
        Minecraft mc = Minecraft.m_91087_();
        return mc.f_91074_ != null && mc.f_91074_.m_20202_() instanceof GrandShipEntity ship
                && ship.m_6688_() == mc.f_91074_;
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        boolean enabled = pilot() && Minecraft.m_91087_().f_91080_ == null;
        for (int i = 0; i < KEYS.length; i++) {
            // Presses are drained in this loop even when disabled, so presses made while a screen
            // is open or while not piloting are thrown away and not sent later.
            while (KEYS[i].m_90859_()) {
                if (enabled) ShipNetwork.send(ShipNetwork.Action.values()[i]);
            }
        }
    }

    @SubscribeEvent
    public static void cargoPage(ScreenEvent.KeyPressed.Pre event) {
        // Inside a container screen the tick handler sends nothing, so the HOLD key is matched
        // here against the raw key and scan codes.
        if (pilot() && event.getScreen() instanceof AbstractContainerScreen<?>
                && KEYS[ShipNetwork.Action.HOLD.ordinal()].m_90832_(event.getKeyCode(), event.getScanCode())) {
            ShipNetwork.send(ShipNetwork.Action.HOLD);
            // Cancelling keeps the screen from also handling the key.
            event.setCanceled(true);
        }
    }

    private ShipControls() {
    }
}
