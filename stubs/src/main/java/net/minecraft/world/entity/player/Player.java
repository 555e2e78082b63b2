// Stand-in for Minecraft's Player: abilities, messages, stats, menus and attacks. Its moves come
// from its side (the test or harness), so its tick adds no physics.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;
import java.util.OptionalInt;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stats;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory(this);
    private final Map<Stats.Stat, Integer> stats = new HashMap<>();
    private Component actionBar, chat, menuTitle;
    private int menuIds;
    public AbstractContainerMenu f_36096_;

    @SuppressWarnings("unchecked")
    protected Player(Level level) { super((EntityType<? extends LivingEntity>) EntityType.f_20532_, level); }

    public Abilities m_150110_() { return abilities; }
    @Override public float m_20192_() { return 1.62F; }
    @Override public double m_6049_() { return -0.35; }
    public boolean m_36341_() { return m_6144_(); }

    public void m_5661_(Component message, boolean actionBar) {
        if (actionBar) this.actionBar = message;
        else chat = message;
    }

    /** The last action-bar message and the last chat line this player was shown (host calls). */
    public Component actionBar() { return actionBar; }
    public Component chat() { return chat; }

    public void m_36246_(Stats.Stat stat) { stats.merge(stat, 1, Integer::sum); }
    public int stat(Stats.Stat stat) { return stats.getOrDefault(stat, 0); }

    public OptionalInt m_5893_(MenuProvider provider) {
        AbstractContainerMenu menu = provider.m_7208_(++menuIds, inventory, this);
        if (menu == null) return OptionalInt.empty();
        f_36096_ = menu;
        menuTitle = provider.m_5446_();
        return OptionalInt.of(menu.f_38840_);
    }

    /** The title of the menu opened last (host call). */
    public Component menuTitle() { return menuTitle; }

    public void m_5706_(Entity target) { target.m_6469_(m_269291_().m_269075_(this), 1.0F); }
}
