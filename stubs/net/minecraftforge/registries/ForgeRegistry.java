// Stand-in for Forge 1.12.2 (net.minecraftforge.registries.ForgeRegistry): a plain in-memory registry behind IForgeRegistry.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

/**
 * Keeps objects by the registry name the given function reads from them. Registering a second
 * object under a taken name is refused, as Forge does.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {

    /** Reads an object's registry name. */
    public interface Namer<V> {
        ResourceLocation nameOf(V value);
    }

    private final String title;
    private final Namer<V> namer;
    private final Map<String, V> byName = new LinkedHashMap<String, V>();

    public ForgeRegistry(String title, Namer<V> namer) {
        this.title = title;
        this.namer = namer;
    }

    @Override
    public synchronized void register(V value) {
        ResourceLocation name = namer.nameOf(value);
        if (name == null) {
            throw new IllegalArgumentException("Cannot register an object without a registry name in " + title);
        }
        String key = name.toString();
        // New names are accepted at any time, whereas Forge refuses additions once the registry is
        // locked.
        if (byName.containsKey(key)) {
            throw new IllegalArgumentException("The name " + key + " is already registered in " + title);
        }
        byName.put(key, value);
    }

    @Override
    public synchronized V getValue(ResourceLocation key) {
        return key == null ? null : byName.get(key.toString());
    }

    @Override
    public synchronized List<V> getValues() {
        return new ArrayList<V>(byName.values());
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }
}
