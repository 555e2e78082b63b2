// Stand-in for Minecraft's CubeListBuilder: collects boxes, each with the texture offset current when added.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.Direction;

public final class CubeListBuilder {
    private record Box(int u, int v, float x, float y, float z, float w, float h, float d, Set<Direction> faces) {}

    private final List<Box> boxes = new ArrayList<>();
    private int u, v;

    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    public CubeListBuilder m_171514_(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public CubeListBuilder m_171481_(float x, float y, float z, float w, float h, float d) {
        return m_271786_(x, y, z, w, h, d, EnumSet.allOf(Direction.class));
    }

    public CubeListBuilder m_271786_(float x, float y, float z, float w, float h, float d, Set<Direction> faces) {
        boxes.add(new Box(u, v, x, y, z, w, h, d, Set.copyOf(faces)));
        return this;
    }

    List<ModelPart.Cube> bake(int texW, int texH) {
        List<ModelPart.Cube> cubes = new ArrayList<>();
        for (Box b : boxes) {
            cubes.add(new ModelPart.Cube(b.u, b.v, b.x, b.y, b.z, b.w, b.h, b.d, texW, texH, b.faces));
        }
        return cubes;
    }
}
