// Stand-in for Minecraft's Component: text as a translation key with arguments, or plain text.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237115_(String key) { return new MutableComponent(key, null); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(key, args); }
    static MutableComponent m_237113_(String text) { return new MutableComponent(null, null).m_130946_(text); }

    MutableComponent m_6881_();

    /** The text in English, through the mods' language files. */
    String m_6111_();
}
