// Stand-in for Minecraft's LocalPlayer: the client's own player, whose movement keys steer the boat it rides.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    /** Movement keys held (host: set by the test or harness). */
    public boolean left, right, forward, back;

    public LocalPlayer(Level level) { super(level); }

    @Override public boolean m_7578_() { return true; }

    @Override public void m_6083_() {
        super.m_6083_();
        if (m_20202_() instanceof Boat boat) boat.m_38342_(left, right, forward, back);
    }
}
