// Stand-in for Forge's mod loading: reads META-INF/mods.toml, builds each @Mod class while its mod
// bus is current, registers the @Mod.EventBusSubscriber classes for this side, fills the registries
// and, on the client, asks for key mappings and entity renderers.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.locale.Language;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    /** A loaded mod: its id, its instance and its mod bus. */
    public record LoadedMod(String id, Object instance, IEventBus modBus) {}

    private static List<LoadedMod> loaded;

    /** Loads the mods in the folder or jar once per game; later calls answer the same mods. */
    public static synchronized List<LoadedMod> load(Path modFile, boolean client) throws Exception {
        if (loaded != null) return loaded;
        ClassLoader loader = new URLClassLoader(new URL[] {modFile.toUri().toURL()}, ModLoader.class.getClassLoader());
        List<String> ids = new ArrayList<>();
        try (InputStream in = loader.getResourceAsStream("META-INF/mods.toml")) {
            if (in == null) throw new IllegalStateException("No META-INF/mods.toml in " + modFile);
            // Forge parses the whole TOML file, but this stub finds only lines of the form modId =
            // "..." with a regex, so any other layout of the file is missed.
            Matcher m = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            while (m.find()) ids.add(m.group(1));
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : classNames(modFile)) classes.add(Class.forName(name, false, loader));
        Dist side = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        List<LoadedMod> mods = new ArrayList<>();
        for (String id : ids) {
            Class<?> main = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(id))
                    .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod class for " + id));
            IEventBus modBus = IEventBus.create();
            FMLJavaModLoadingContext.begin(modBus);
            try {
                mods.add(new LoadedMod(id, main.getConstructor().newInstance(), modBus));
            } finally {
                FMLJavaModLoadingContext.begin(null);
            }
            for (Class<?> c : classes) {
                Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (s == null || !s.modid().isEmpty() && !s.modid().equals(id) || !Arrays.asList(s.value()).contains(side)) continue;
                (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }
        }
        // Only these three registries get a RegisterEvent here, each posted to every mod's bus in
        // turn, while Forge fires one for every registry.
        for (var registry : List.of(ForgeRegistries.ENTITY_TYPES, ForgeRegistries.ITEMS, ForgeRegistries.CREATIVE_MODE_TABS))
            for (LoadedMod mod : mods) mod.modBus.post(new RegisterEvent(registry));
        Language.load(loader, ids);
        if (client) {
            Minecraft mc = Minecraft.m_91087_();
            for (LoadedMod mod : mods) {
                mod.modBus.post(new RegisterKeyMappingsEvent(mc.f_91066_));
                var renderers = new EntityRenderersEvent.RegisterRenderers();
                mod.modBus.post(renderers);
                renderers.providers.forEach((type, provider) ->
                        mc.renderers.put(type, provider.m_174009_(new EntityRendererProvider.Context())));
            }
        }
        loaded = List.copyOf(mods);
        return loaded;
    }

    private static List<String> classNames(Path modFile) throws IOException {
        if (Files.isDirectory(modFile)) {
            try (Stream<Path> files = Files.walk(modFile)) {
                return files.map(p -> modFile.relativize(p).toString().replace('\\', '/')).filter(ModLoader::isClass).map(ModLoader::className).toList();
            }
        }
        try (ZipFile jar = new ZipFile(modFile.toFile())) {
            return jar.stream().map(ZipEntry::getName).filter(ModLoader::isClass).map(ModLoader::className).toList();
        }
    }

    private static boolean isClass(String path) { return path.endsWith(".class") && !path.endsWith("module-info.class"); }
    private static String className(String path) { return path.substring(0, path.length() - 6).replace('/', '.'); }

    private ModLoader() {}
}
