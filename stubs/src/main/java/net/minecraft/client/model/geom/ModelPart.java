// Stand-in for Minecraft's ModelPart: a posed node of textured cubes that draws itself, then its children.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import net.minecraft.core.Direction;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

public final class ModelPart {
    public float f_104200_, f_104201_, f_104202_;
    public float f_104203_, f_104204_, f_104205_;
    public float f_233553_ = 1.0F, f_233554_ = 1.0F, f_233555_ = 1.0F;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private final PartPose initial;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children, PartPose initial) {
        this.cubes = cubes;
        this.children = children;
        this.initial = initial;
        m_233569_();
    }

    /** Puts position and rotation back to the baked pose; scale is left as it is. */
    public void m_233569_() {
        f_104200_ = initial.x();
        f_104201_ = initial.y();
        f_104202_ = initial.z();
        f_104203_ = initial.xRot();
        f_104204_ = initial.yRot();
        f_104205_ = initial.zRot();
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("No child part named " + name);
        return child;
    }

    public void m_104301_(PoseStack stack, VertexConsumer out, int light, int overlay) {
        stack.m_85836_();
        // Positions are in model units, 16 to a block
        stack.m_85837_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        stack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        stack.m_85841_(f_233553_, f_233554_, f_233555_);
        PoseStack.Pose pose = stack.m_85850_();
        for (Cube cube : cubes) cube.emit(pose, out, light, overlay);
        for (ModelPart child : children.values()) child.m_104301_(stack, out, light, overlay);
        stack.m_85849_();
    }

    /** A corner in model units with its texture coordinates, already scaled to the texture size. */
    public record Vertex(float x, float y, float z, float u, float v) {}

    public record Quad(Vertex[] vertices, Vector3f normal) {}

    /** One box's faces as quads, each wound counter-clockwise seen from outside. */
    public static final class Cube {
        // Per face, in the order below: its outward normal and its corners, where a corner's bits
        // pick the far side in x (1), y (2) and z (4).
        private static final Direction[] FACES = {
                Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST};
        private static final float[][] NORMALS = {{0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}};
        private static final int[][] CORNERS = {{1, 5, 4, 0}, {2, 6, 7, 3}, {3, 1, 0, 2}, {6, 4, 5, 7}, {2, 0, 4, 6}, {7, 5, 1, 3}};
        public final List<Quad> quads = new ArrayList<>();

        public Cube(int u, int v, float x, float y, float z, float w, float h, float d,
                    float texW, float texH, Set<Direction> faces) {
            // Box layout from (u, v): bottom and top on the first row, then east, north, west and
            // south side by side below them. Each rectangle is left, top, width, height.
            float[][] rects = {{u + d + w, v, w, d}, {u + d, v, w, d}, {u + d, v + d, w, h},
                    {u + d + d + w, v + d, w, h}, {u + d + w, v + d, d, h}, {u, v + d, d, h}};
            for (int f = 0; f < FACES.length; f++) {
                if (!faces.contains(FACES[f])) continue;
                float[] r = rects[f];
                // The first corner takes the rectangle's top left, then bottom left, bottom right, top right
                float[] us = {r[0], r[0], r[0] + r[2], r[0] + r[2]};
                float[] vs = {r[1], r[1] + r[3], r[1] + r[3], r[1]};
                Vertex[] vertices = new Vertex[4];
                for (int i = 0; i < 4; i++) {
                    int c = CORNERS[f][i];
                    vertices[i] = new Vertex(x + (c & 1) * w, y + (c >> 1 & 1) * h, z + (c >> 2) * d,
                            us[i] / texW, vs[i] / texH);
                }
                float[] n = NORMALS[f];
                quads.add(new Quad(vertices, new Vector3f(n[0], n[1], n[2])));
            }
        }

        void emit(PoseStack.Pose pose, VertexConsumer out, int light, int overlay) {
            Vector4f p = new Vector4f();
            Vector3f n = new Vector3f();
            for (Quad quad : quads) {
                pose.m_252943_().transform(quad.normal(), n);
                if (n.lengthSquared() > 0.0F) n.normalize();
                for (Vertex c : quad.vertices()) {
                    pose.m_252922_().transform(c.x() / 16.0F, c.y() / 16.0F, c.z() / 16.0F, 1.0F, p);
                    out.m_5954_(p.x, p.y, p.z, 1.0F, 1.0F, 1.0F, 1.0F, c.u(), c.v(), overlay, light, n.x, n.y, n.z);
                }
            }
        }
    }
}
