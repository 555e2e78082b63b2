// Stand-in for Minecraft's Language: English text from the loaded mods' en_us.json.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Language {
    private static final Pattern ENTRY = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static final Map<String, String> TABLE = new HashMap<>(Map.of("options.on", "ON", "options.off", "OFF"));

    /** Reads the language file of each loaded mod (host call, made by the loader). */
    public static synchronized void load(ClassLoader loader, List<String> namespaces) {
        for (String namespace : namespaces) {
            try (InputStream in = loader.getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
                if (in == null) continue;
                // Entries are picked out by pattern, so escapes such as \n stay as written, unlike
                // the game's JSON reading, which resolves them.
                Matcher m = ENTRY.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (m.find()) TABLE.put(m.group(1), m.group(2));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static synchronized String get(String key) { return TABLE.getOrDefault(key, key); }

    private Language() {}
}
