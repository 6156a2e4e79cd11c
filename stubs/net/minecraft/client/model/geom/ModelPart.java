// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.client.model.geom;

public class ModelPart {
    public boolean visible = true;
}
