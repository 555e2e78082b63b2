package com.synorio;

import java.nio.file.Path;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.loading.ModLoader;

/** Loads the mod into the host stand-in once, as the client does, and builds small worlds for tests. */
public final class Game {
    public static void load() {
        try {
            ModLoader.load(Path.of("target/classes"), true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Two layers of still water, y 61 and 62 (surface 62.89), from -half to half on x and z. */
    public static <L extends Level> L sea(L level, int half) {
        load();
        level.fill(-half, 61, -half, half, 62, half, Blocks.WATER);
        return level;
    }

    public static <T extends Entity> T spawn(T entity, double x, double y, double z, float yaw, float pitch) {
        entity.m_7678_(x, y, z, yaw, pitch);
        entity.m_9236_().m_7967_(entity);
        return entity;
    }

    public static <T extends Entity> T spawn(EntityType<T> type, Level level, double x, double y, double z, float yaw) {
        return spawn(type.m_20615_(level), x, y, z, yaw, 0);
    }

    public static void ticks(Level level, int n) {
        for (int i = 0; i < n; i++) level.tick();
    }

    private Game() {
    }
}
