// Stand-in for Minecraft's EntityDataSerializers: the value types of synched data.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final Class<Byte> f_135027_ = Byte.class;
    public static final Class<Integer> f_135028_ = Integer.class;
    public static final Class<Float> f_135029_ = Float.class;

    private EntityDataSerializers() {}
}
