// Stand-in for Forge's IForgeRegistry: values by id, in the order they were registered.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceLocation getKey(V value);
    V getValue(ResourceLocation key);
    void register(ResourceLocation key, V value);
}
