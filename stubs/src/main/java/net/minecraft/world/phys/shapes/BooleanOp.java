// Stand-in for Minecraft's BooleanOp: how two shapes join; the mod asks only for their overlap.
package net.minecraft.world.phys.shapes;

public enum BooleanOp {
    f_82689_
}
