// The host stand-in's start: loads the mod in the given folder or jar as the client does, and prints
// what it registered.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

public final class HostLauncher {
    public static void main(String[] args) throws Exception {
        // Client mode unless args[1] is exactly "--server"; with no arguments, args[0] throws
        // ArrayIndexOutOfBoundsException.
        boolean client = args.length < 2 || !args[1].equals("--server");
        for (var mod : ModLoader.load(Path.of(args[0]), client)) {
            String ns = mod.id();
            System.out.println("Loaded mod " + ns + " (" + mod.instance().getClass().getName() + ")");
            System.out.println("Entity types:");
            for (var id : ForgeRegistries.ENTITY_TYPES.ids()) {
                if (!id.m_135827_().equals(ns)) continue;
                EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
                var renderer = Minecraft.m_91087_().renderers.get(type);
                System.out.printf("  %s %.2fx%.2f renderer=%s%n", id, type.m_20678_(), type.m_20679_(),
                        renderer == null ? "none" : renderer.getClass().getSimpleName());
            }
            System.out.println("Items:");
            for (var id : ForgeRegistries.ITEMS.ids()) if (id.m_135827_().equals(ns)) System.out.println("  " + id);
            for (var id : ForgeRegistries.CREATIVE_MODE_TABS.ids()) {
                if (!id.m_135827_().equals(ns)) continue;
                CreativeModeTab tab = ForgeRegistries.CREATIVE_MODE_TABS.getValue(id);
                System.out.println("Creative tab " + id + " title=" + tab.m_40786_().m_6881_().key() + " (" + tab.m_40786_().m_6111_() + ")");
                for (ItemStack stack : tab.m_260957_()) System.out.println("  " + stack.m_41720_());
            }
            // Key mappings and channels are not filtered by mod id, so every loaded mod's section
            // lists all of them.
            System.out.println("Key mappings:");
            for (KeyMapping key : Minecraft.m_91087_().f_91066_.keyMappings)
                System.out.println("  " + key.m_90860_() + " key=" + (char) key.defaultKey() + " category=" + key.m_90858_());
            for (var channel : NetworkRegistry.CHANNELS)
                System.out.println("Channel " + channel.name() + " version " + channel.version());
        }
    }

    private HostLauncher() {}
}
