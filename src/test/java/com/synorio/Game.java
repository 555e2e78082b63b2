package com.synorio;

import java.nio.file.Path;

import net.minecraftforge.fml.loading.ModLoader;

/** Loads the mod into the host stand-in once, as the client does; tests share it. */
public final class Game {
    public static void load() {
        try {
            ModLoader.load(Path.of("target/classes"), true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Game() {
    }
}
