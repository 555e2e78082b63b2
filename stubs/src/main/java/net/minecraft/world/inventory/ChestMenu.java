// Stand-in for Minecraft's ChestMenu: rows of nine slots over a container.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;
    private final int rows;

    /**
     * Adds no slots; Minecraft's ChestMenu adds the container's slots and the player's slots.
     */
    public ChestMenu(int id, Inventory inventory, Container container, int rows) {
        super(id);
        if (container.m_6643_() < rows * 9) throw new IllegalArgumentException("Container size " + container.m_6643_() + " is smaller than expected " + rows * 9);
        this.container = container;
        this.rows = rows;
    }

    public static ChestMenu m_39246_(int id, Inventory inventory, Container container) { return new ChestMenu(id, inventory, container, 6); }
    public Container m_39261_() { return container; }
    public int m_39265_() { return rows; }
}
