// Stand-in for Minecraft 1.20.1 (see README).
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

// The two plain sounds keep their SRG names as ids
public class SoundEvents {
    public static final Holder.Reference<SoundEvent> f_11689_ = new Holder.Reference<>(sound("ambient.cave"));
    public static final SoundEvent f_12404_ = sound("f_12404_");
    public static final SoundEvent f_12442_ = sound("f_12442_");

    private static SoundEvent sound(String path) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", path));
    }
}
