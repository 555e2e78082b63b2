// Stand-in for Minecraft's CompoundTag: named saved values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    private Object put(String key, Object value) { return values.put(key, value); }
    private Number number(String key) { return values.get(key) instanceof Number n ? n : 0; }

    public boolean m_128441_(String key) { return values.containsKey(key); }
    public void m_128344_(String key, byte v) { put(key, v); }
    public void m_128405_(String key, int v) { put(key, v); }
    public void m_128350_(String key, float v) { put(key, v); }
    public void m_128347_(String key, double v) { put(key, v); }
    public void m_128359_(String key, String v) { put(key, v); }
    public Tag m_128365_(String key, Tag v) { put(key, v); return v; }
    public void m_128362_(String key, UUID v) { put(key, v); }
    public byte m_128445_(String key) { return number(key).byteValue(); }
    public int m_128451_(String key) { return number(key).intValue(); }
    public float m_128457_(String key) { return number(key).floatValue(); }
    public double m_128459_(String key) { return number(key).doubleValue(); }
    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }
    public boolean m_128403_(String key) { return values.get(key) instanceof UUID; }
    public UUID m_128342_(String key) { return (UUID) values.get(key); }
    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }
    /**
     * The type argument is ignored here, whereas the game gives a new empty list when the stored
     * list holds elements of another type.
     */
    public ListTag m_128437_(String key, int type) { return values.get(key) instanceof ListTag t ? t : new ListTag(); }
    @Override public String toString() { return values.toString(); }
}
