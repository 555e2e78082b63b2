// Stand-in for Forge's event bus: listeners by event type and priority; a cancelled event skips
// the listeners that did not ask for cancelled ones.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class EventBus implements IEventBus {
    private record Listener(EventPriority priority, Class<?> type, boolean canceled, Consumer<Event> call) {}

    private final List<Listener> listeners = new ArrayList<>();

    @Override public synchronized void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method m : type.getDeclaredMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            if (s == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("Listener " + m + " must take one event");
            m.setAccessible(true);
            Object on = statics ? null : target;
            add(new Listener(s.priority(), m.getParameterTypes()[0], s.receiveCanceled(), event -> {
                try {
                    m.invoke(on, event);
                } catch (InvocationTargetException e) {
                    // Errors and checked exceptions from a listener reach the poster wrapped in
                    // IllegalStateException, while Forge's bus rethrows the original throwable.
                    throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }));
        }
    }

    @SuppressWarnings("unchecked")
    @Override public synchronized <T extends Event> void addListener(EventPriority priority, Class<T> type, Consumer<T> listener) {
        add(new Listener(priority, type, false, e -> listener.accept((T) e)));
    }

    private void add(Listener listener) {
        listeners.add(listener);
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    @Override public boolean post(Event event) {
        List<Listener> now;
        synchronized (this) {
            now = List.copyOf(listeners);
        }
        for (Listener l : now) {
            if (l.type.isInstance(event) && (!event.isCanceled() || l.canceled)) l.call.accept(event);
        }
        return event.isCanceled();
    }
}
