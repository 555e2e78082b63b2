// Stand-in for Minecraft's AbstractContainerMenu: an open menu over a container.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
    public final int f_38840_;

    protected AbstractContainerMenu(int id) { f_38840_ = id; }
}
