// Stand-in for Forge's NetworkRegistry: the channels the mods made.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    /** Every channel made so far (host). */
    public static final List<SimpleChannel> CHANNELS = new ArrayList<>();

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
                                                 Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        SimpleChannel channel = new SimpleChannel(name, version.get(), clientAccepts, serverAccepts);
        // Unlike Forge, which rejects a channel name already registered, this stub adds
        // duplicates.
        CHANNELS.add(channel);
        return channel;
    }

    private NetworkRegistry() {}
}
