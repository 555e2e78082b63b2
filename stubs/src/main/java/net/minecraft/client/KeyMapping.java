// Stand-in for Minecraft's KeyMapping: a named key in a category that counts its presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name, category;
    private final InputConstants.Type type;
    private final int key;
    private int clicks;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.type = type;
        this.key = key;
        this.category = category;
    }

    public String m_90860_() { return name; }
    public String m_90858_() { return category; }
    public int defaultKey() { return key; }
    public boolean m_90832_(int keyCode, int scanCode) { return type == InputConstants.Type.KEYSYM && keyCode == key; }

    public boolean m_90859_() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    /** Counts one press (host call, by the client's key handling). */
    public void click() { clicks++; }
}
