// Stand-in for Minecraft's Options: the camera type and the key mappings.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
    private CameraType cameraType = CameraType.FIRST_PERSON;
    public final List<KeyMapping> keyMappings = new ArrayList<>();

    public CameraType m_92176_() { return cameraType; }
    public void m_92157_(CameraType type) { cameraType = type; }
}
