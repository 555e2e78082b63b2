// Stand-in for Minecraft's SynchedEntityData: an entity's values that both sides share.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> COUNTS = new HashMap<>();
    private final Map<Integer, Object> values = new HashMap<>();

    /** Ids follow on from those of the superclasses. */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<?> owner, Class<T> type) {
        int id = COUNTS.computeIfAbsent(owner, SynchedEntityData::inherited);
        COUNTS.put(owner, id + 1);
        return new EntityDataAccessor<>(id, type);
    }

    private static int inherited(Class<?> owner) {
        for (Class<?> c = owner.getSuperclass(); c != null; c = c.getSuperclass()) {
            Integer n = COUNTS.get(c);
            if (n != null) return n;
        }
        return 0;
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.id())) throw new IllegalArgumentException("Duplicate id value for " + key.id());
        values.put(key.id(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unknown synched data " + key.id());
        return (T) values.get(key.id());
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        m_135370_(key);
        values.put(key.id(), value);
    }

    /** Copies every value to the other side's copy of the entity, as the game's network would (host call). */
    public void copyTo(SynchedEntityData other) { other.values.putAll(values); }
}
