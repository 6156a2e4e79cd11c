// Stand-in for Forge 47 (see README).
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final Supplier<? extends T> supplier;
    private T value;

    RegistryObject(ResourceLocation id, Supplier<? extends T> supplier) {
        this.id = id;
        this.supplier = supplier;
    }

    T fill() {
        return value = supplier.get();
    }

    @Override
    public T get() {
        // Gives null before fill has run, where Forge's throws while the object is not registered.
        return value;
    }

    public ResourceLocation getId() {
        return id;
    }
}
