// Stand-in for Minecraft's FluidState: a still source of a fluid, or none.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;

public record FluidState(Fluid fluid) {
    public static final FluidState EMPTY = new FluidState(Fluid.EMPTY);
    public static final FluidState WATER = new FluidState(Fluid.WATER);

    public boolean m_76178_() { return fluid == Fluid.EMPTY; }
    public boolean m_205070_(TagKey<Fluid> tag) { return fluid == Fluid.WATER && tag == FluidTags.f_13131_; }

    /** A source stands 8/9 of a block high, or fills the block when the same fluid lies above. */
    public float m_76155_(BlockGetter level, BlockPos pos) {
        if (m_76178_()) return 0.0F;
        return level.m_6425_(pos.m_7494_()).fluid == fluid ? 1.0F : 8.0F / 9.0F;
    }
}
