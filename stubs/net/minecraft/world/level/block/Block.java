// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final boolean solid;
    public final int light;
    public final SoundType soundType;
    private final BlockState defaultState = new BlockState(this);

    public Block(String name, boolean solid, int light) {
        this.solid = solid;
        this.light = light;
        this.soundType = new SoundType(SoundEvent.m_262824_(new ResourceLocation("minecraft", "block." + name + ".break")));
    }

    public BlockState m_49966_() {
        return defaultState;
    }
}
