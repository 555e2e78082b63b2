// Stand-in for Forge's IEventBus: listeners by event type and priority. register takes a class
// (its static @SubscribeEvent methods) or an object (its instance ones).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);
    <T extends Event> void addListener(EventPriority priority, Class<T> type, Consumer<T> listener);
    boolean post(Event event);

    /** A new, empty bus (host call). */
    static IEventBus create() { return new net.minecraftforge.eventbus.EventBus(); }
}
