// Stand-in for Minecraft's BlockState: a full solid block, air, or water.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public record BlockState(String name, boolean solid, FluidState fluid) {
    public boolean m_60795_() { return !solid && fluid.m_76178_(); }
    public FluidState m_60819_() { return fluid; }
    /**
     * Level and pos are ignored, so the shape is a full cube or empty, unlike Minecraft's shapes
     * per block.
     */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return solid ? Shapes.m_83144_() : Shapes.m_83040_(); }
}
