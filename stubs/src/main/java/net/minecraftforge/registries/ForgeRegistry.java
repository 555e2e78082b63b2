// Stand-in for Forge's registry: values by id, in the order they were registered; an id is taken once.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public final class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    @Override public synchronized ResourceLocation getKey(V value) { return keys.get(value); }
    @Override public synchronized V getValue(ResourceLocation key) { return values.get(key); }

    /** The ids in registration order (host call). */
    public synchronized java.util.List<ResourceLocation> ids() { return java.util.List.copyOf(values.keySet()); }

    @Override public synchronized void register(ResourceLocation key, V value) {
        if (values.containsKey(key)) throw new IllegalStateException("Duplicate registration " + key);
        values.put(key, value);
        keys.put(value, key);
    }
}
