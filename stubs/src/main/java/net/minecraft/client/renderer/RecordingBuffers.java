// Host-side MultiBufferSource: keeps every vertex drawn, per layer in first-use order, for tests to count and read.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RecordingBuffers implements MultiBufferSource {
    public record Vertex(float x, float y, float z, float red, float green, float blue, float alpha, float u, float v,
                         int overlay, int light, float nx, float ny, float nz) {}

    private final Map<RenderType, List<Vertex>> layers = new LinkedHashMap<>();

    @Override
    public VertexConsumer m_6299_(RenderType type) {
        List<Vertex> vertices = layers.computeIfAbsent(type, t -> new ArrayList<>());
        return (x, y, z, red, green, blue, alpha, u, v, overlay, light, nx, ny, nz) ->
                vertices.add(new Vertex(x, y, z, red, green, blue, alpha, u, v, overlay, light, nx, ny, nz));
    }

    /** Every layer asked for, in first-use order, even those that received no vertex. */
    public Map<RenderType, List<Vertex>> layers() {
        return Collections.unmodifiableMap(layers);
    }

    public List<Vertex> vertices(RenderType type) {
        return Collections.unmodifiableList(layers.getOrDefault(type, List.of()));
    }
}
