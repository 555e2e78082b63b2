// Stand-in for Minecraft's FriendlyByteBuf: a byte buffer written then read in order.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private byte[] bytes;
    private int read;

    /** Writes a non-negative int in 7-bit groups. */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            out.write(value & 0x7F | 0x80);
            value >>>= 7;
        }
        out.write(value);
        return this;
    }

    public int m_130242_() {
        if (bytes == null) bytes = out.toByteArray();
        int value = 0, shift = 0, b;
        // Any number of groups is read here, unlike the game, which throws once a VarInt runs past
        // five bytes.
        do {
            if (read >= bytes.length) throw new IndexOutOfBoundsException("read past the end of the buffer");
            b = bytes[read++];
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    public FriendlyByteBuf m_130068_(Enum<?> value) { return m_130130_(value.ordinal()); }
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; }
}
