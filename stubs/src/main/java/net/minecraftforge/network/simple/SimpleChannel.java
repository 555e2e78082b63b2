// Stand-in for Forge's SimpleChannel: messages encoded into a FriendlyByteBuf and decoded on the
// other side. The host connects one client to the server: sendToServer hands the bytes to the
// message's handler there, with the connection's ServerPlayer as sender.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public final class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    private final ResourceLocation name;
    private final String version;
    private final Predicate<String> serverAccepts;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();
    /** The server's player on the other end of the client's connection (host: set by the harness). */
    public static ServerPlayer connection;

    /**
     * The clientAccepts argument is ignored here, while Forge uses it to check the server's
     * channel version when the client connects.
     */
    public SimpleChannel(ResourceLocation name, String version, Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        this.name = name;
        this.version = version;
        this.serverAccepts = serverAccepts;
    }

    public ResourceLocation name() { return name; }
    public String version() { return version; }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        messages.put(type, new Message<>(index, encoder, decoder, handler, direction));
    }

    @SuppressWarnings("unchecked")
    public <M> void sendToServer(M message) {
        Message<M> m = (Message<M>) messages.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message " + message.getClass());
        if (m.direction.isPresent() && m.direction.get() != NetworkDirection.PLAY_TO_SERVER)
            throw new IllegalStateException("Message " + message.getClass() + " does not go to the server");
        if (connection == null || !serverAccepts.test(version)) return;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(m.index);
        m.encoder.accept(message, buf);
        if (buf.m_130242_() != m.index) throw new IllegalStateException("Bad message index");
        NetworkEvent.Context context = new NetworkEvent.Context(connection);
        // The message is decoded and handled at once on the calling thread, with no network in
        // between, unlike Forge, which sends the bytes to the server.
        m.handler.accept(m.decoder.apply(buf), () -> context);
    }
}
