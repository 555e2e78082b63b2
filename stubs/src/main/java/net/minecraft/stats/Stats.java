// Stand-in for Minecraft's Stats: the item-used statistic.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public final class Stats {
    public static final StatType<Item> f_12982_ = new StatType<>("used");

    public record StatType<T>(String name) {
        public Stat m_12902_(T value) { return new Stat(name, value); }
    }

    public record Stat(String type, Object value) {}

    private Stats() {}
}
