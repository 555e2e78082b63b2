// Stand-in for Minecraft's fish: a water animal that may have come from a bucket.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class AbstractFish extends WaterAnimal {
    private boolean fromBucket;

    public AbstractFish(EntityType<? extends AbstractFish> type, Level level) { super(type, level); }

    public boolean m_27487_() { return fromBucket; }
    public void m_27497_(boolean fromBucket) { this.fromBucket = fromBucket; }
}
