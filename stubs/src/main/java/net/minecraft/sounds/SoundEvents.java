// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

/**
 * These are never registered, unlike the game's sound events.
 */
public final class SoundEvents {
    public static final SoundEvent f_11671_ = new SoundEvent("block.anvil.use");
    public static final SoundEvent f_11913_ = new SoundEvent("entity.generic.explode");
    public static final SoundEvent f_11940_ = new SoundEvent("entity.fishing_bobber.splash");
    public static final SoundEvent f_12012_ = new SoundEvent("block.chain.place");
    public static final SoundEvent f_12088_ = new SoundEvent("block.lever.click");

    private SoundEvents() {}
}
