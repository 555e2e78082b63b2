// Stand-in for Minecraft's Blocks: the states a test world is built from.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public final class Blocks {
    public static final BlockState AIR = new BlockState("air", false, FluidState.EMPTY);
    public static final BlockState STONE = new BlockState("stone", true, FluidState.EMPTY);
    public static final BlockState WATER = new BlockState("water", false, FluidState.WATER);

    private Blocks() {}
}
