// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;

public record BlockState(Block m_60734_) {
    /**
     * Only f_50016_ counts as air here; Minecraft also counts cave and void air.
     */
    public boolean m_60795_() {
        return m_60734_ == Blocks.f_50016_;
    }

    public boolean m_280296_() {
        return m_60734_.solid;
    }

    public boolean m_60713_(Block block) {
        return m_60734_ == block;
    }

    public SoundType m_60827_() {
        return m_60734_.soundType;
    }
}
