/*
 * Turns the node list from ShipGeometry.build into a model tree with one child part per node, and
 * records each node by name in insertion order. Node positions and box sizes are given in blocks
 * and multiplied by 16. The hull node is split into child sections along z, while every other node
 * keeps all its boxes in one part. GrandShipRenderer calls bake once per renderer and uses the
 * recorded names to find and animate parts.
 */
package com.synorio.client;

import com.synorio.fleet.ShipGeometry;
import com.synorio.fleet.ShipProfile;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.core.Direction;

public final class ShipModelBake {
    public record Baked(ModelPart root, Map<String, ShipGeometry.Node> origins) {
    }

    public static Baked bake(ShipProfile profile) {
        Map<String, ShipGeometry.Node> origins = new LinkedHashMap<>();
        MeshDefinition mesh = new MeshDefinition();
        List<ShipGeometry.Node> geometry = ShipGeometry.build(profile);
        for (ShipGeometry.Node node : geometry) {
            // A repeated node name keeps only the later node in origins, but the name keeps its
            // first position in iteration order.
            origins.put(node.name(), node);
            PartPose pose = PartPose.m_171423_(
                    (float) node.x() * 16.0F, (float) node.y() * 16.0F, (float) node.z() * 16.0F,
                    (float) node.rx(), (float) node.ry(), (float) node.rz());
            if (node.name().equals("hull")) {
                // Split the hull into 3-block sections along its length, each centred on its own pivot
                PartDefinition hull = mesh.m_171576_().m_171599_(
                        node.name(), CubeListBuilder.m_171558_(), pose);
                // For length 20 this gives ceil(6.67) = 7 sections starting at -10, -7 and so on.
                // Section 0 is centred at -8.5, and the last one starts at 8, so it reaches past
                // the hull end.
                int sections = (int) Math.ceil(profile.length / 3.0);
                for (int section = 0; section < sections; section++) {
                    double start = -profile.length / 2.0 + section * 3.0;
                    double center = start + 1.5;
                    CubeListBuilder cubes = CubeListBuilder.m_171558_();
                    for (ShipGeometry.Box box : node.boxes()) {
                        // A box goes to the section that holds its z, clamped so boxes outside the
                        // span land in the first or last section. For example, z 9.5 on length 20
                        // gives floor(19.5 / 3) = 6.
                        int index = Math.max(0, Math.min(sections - 1,
                                (int) Math.floor((box.z() + profile.length / 2.0) / 3.0)));
                        // The section centre is subtracted from each box, so its cubes sit
                        // relative to the section pivot placed at center × 16.
                        if (index == section) addBox(cubes, box, center);
                    }
                    hull.m_171599_("section_" + section, cubes,
                            PartPose.m_171419_(0.0F, 0.0F, (float) center * 16.0F));
                }
            } else {
                CubeListBuilder cubes = CubeListBuilder.m_171558_();
                for (ShipGeometry.Box b : node.boxes()) addBox(cubes, b, 0.0);
                mesh.m_171576_().m_171599_(node.name(), cubes, pose);
            }
        }
        ModelPart root = LayerDefinition.m_171565_(mesh, 256, 256).m_171564_();
        return new Baked(root, origins);
    }

    private static void addBox(CubeListBuilder cubes, ShipGeometry.Box b, double zOffset) {
        // Each material has a 64x64 tile in a 4-wide texture grid
        int tile = b.material().ordinal();
        // Material ordinal 5, for example, selects column 1, row 1, which is texture offset (64,
        // 64).
        cubes.m_171514_(tile % 4 * 64, tile / 4 * 64);
        // Box coordinates are centres, so half the size is subtracted to get the corner the cube
        // builder takes.
        float x = (float) ((b.x() - b.w() / 2.0) * 16.0);
        float y = (float) ((b.y() - b.h() / 2.0) * 16.0);
        float z = (float) ((b.z() - zOffset - b.d() / 2.0) * 16.0);
        float w = (float) (b.w() * 16.0), h = (float) (b.h() * 16.0), d = (float) (b.d() * 16.0);
        if (b.material() == ShipGeometry.Material.GLASS) {
            // Glass boxes are passed a single Direction: EAST when narrower than 0.08 blocks in x,
            // otherwise SOUTH.
            cubes.m_271786_(x, y, z, w, h, d, Set.of(b.w() < 0.08 ? Direction.EAST : Direction.SOUTH));
        } else {
            cubes.m_171481_(x, y, z, w, h, d);
        }
    }

    private ShipModelBake() {
    }
}
