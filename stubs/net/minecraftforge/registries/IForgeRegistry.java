// Stand-in for Forge 1.12.2 (net.minecraftforge.registries.IForgeRegistry): only the members TorsaRio CoreMod calls, plus lookup and register.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.util.ResourceLocation;

/** Objects by registry name, iterated in registration order. */
public interface IForgeRegistry<V> extends Iterable<V> {
    void register(V value);

    /** The object with that name, or null. */
    V getValue(ResourceLocation key);

    List<V> getValues();
}
