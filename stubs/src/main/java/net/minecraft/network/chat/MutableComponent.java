// Stand-in for Minecraft's MutableComponent: keeps its key, arguments, style and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String key;
    private final Object[] args;
    private final List<Object> siblings = new ArrayList<>();
    private ChatFormatting style;

    MutableComponent(String key, Object[] args) {
        this.key = key;
        this.args = args == null ? new Object[0] : args;
    }

    public String key() { return key; }
    public Object[] args() { return args; }
    /**
     * Replaces any earlier formatting, whereas the game adds this one onto the existing style, so
     * bold then red keeps both.
     */
    public MutableComponent m_130940_(ChatFormatting style) { this.style = style; return this; }
    public MutableComponent m_130946_(String text) { siblings.add(text); return this; }
    public MutableComponent m_7220_(Component part) { siblings.add(part); return this; }

    @Override public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(key, args);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    @Override public String m_6111_() {
        StringBuilder text = new StringBuilder();
        if (key != null) {
            Object[] shown = new Object[args.length];
            for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.m_6111_() : args[i];
            text.append(String.format(Language.get(key), shown));
        }
        for (Object part : siblings) text.append(part instanceof Component c ? c.m_6111_() : part);
        return text.toString();
    }

    @Override public String toString() { return m_6111_(); }
}
