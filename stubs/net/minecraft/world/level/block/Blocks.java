// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50016_ = new Block("air", false, 0);
    public static final Block f_50069_ = new Block("stone", true, 0);
    public static final Block f_50493_ = new Block("dirt", true, 0);
    public static final Block f_50440_ = new Block("grass_block", true, 0);
    public static final Block f_50652_ = new Block("cobblestone", true, 0);
    public static final Block f_50705_ = new Block("oak_planks", true, 0);
    public static final Block f_50127_ = new Block("snow_block", true, 0);
    public static final Block f_50125_ = new Block("snow", false, 0);
    public static final Block f_50081_ = new Block("torch", false, 14);
    public static final Block f_50139_ = new Block("soul_torch", false, 10);
    // The other breakable blocks, solid
    public static final Block f_152481_ = solid(), f_152498_ = solid(), f_152499_ = solid(), f_152549_ = solid(), f_49992_ = solid(), f_49993_ = solid(),
            f_49994_ = solid(), f_50058_ = solid(), f_50130_ = solid(), f_50147_ = solid(), f_50148_ = solid(), f_50154_ = solid(),
            f_50185_ = solid(), f_50202_ = solid(), f_50203_ = solid(), f_50204_ = solid(), f_50205_ = solid(), f_50206_ = solid(),
            f_50207_ = solid(), f_50208_ = solid(), f_50209_ = solid(), f_50210_ = solid(), f_50211_ = solid(), f_50212_ = solid(),
            f_50213_ = solid(), f_50214_ = solid(), f_50215_ = solid(), f_50303_ = solid(), f_50304_ = solid(), f_50305_ = solid(),
            f_50306_ = solid(), f_50307_ = solid(), f_50361_ = solid(), f_50362_ = solid(), f_50363_ = solid(), f_50364_ = solid(),
            f_50365_ = solid(), f_50366_ = solid(), f_50367_ = solid(), f_50368_ = solid(), f_50369_ = solid(), f_50370_ = solid(),
            f_50371_ = solid(), f_50484_ = solid(), f_50485_ = solid(), f_50486_ = solid(), f_50487_ = solid(), f_50488_ = solid(),
            f_50546_ = solid(), f_50571_ = solid(), f_50671_ = solid(), f_50672_ = solid();

    /**
     * Each block made here has the same name and no light, where Minecraft gives each its own id
     * and properties.
     */
    private static Block solid() {
        return new Block("solid", true, 0);
    }
}
