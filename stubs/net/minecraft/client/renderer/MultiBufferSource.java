// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

// Keeps each render type asked for, with the packed light it is drawn at
public class MultiBufferSource {
    public final List<String> asked = new ArrayList<>();

    public void draw(RenderType renderType, int packedLight) {
        asked.add(renderType + " at light " + packedLight);
    }
}
