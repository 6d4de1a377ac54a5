// Stand-in for Minecraft 1.12.2 (net.minecraft.util.ObjectIntIdentityMap): only the members TorsaRio CoreMod calls.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/** Two-way map between objects (by identity) and int ids. */
public class ObjectIntIdentityMap<T> implements Iterable<T> {
    private final IdentityHashMap<T, Integer> ids;
    private final List<T> byId;

    public ObjectIntIdentityMap(int expectedSize) {
        ids = new IdentityHashMap<T, Integer>(expectedSize);
        byId = new ArrayList<T>(expectedSize);
    }

    /** put */
    public void func_148746_a(T key, int value) {
        ids.put(key, value);
        while (byId.size() <= value) byId.add(null);
        byId.set(value, key);
    }

    /** get: the id of key, -1 if unknown */
    public int func_148747_b(T key) {
        Integer i = ids.get(key);
        return i == null ? -1 : i;
    }

    /** getByValue: the object with that id, null if unknown */
    public T func_148745_a(int value) {
        return value >= 0 && value < byId.size() ? byId.get(value) : null;
    }

    @Override
    public Iterator<T> iterator() {
        List<T> present = new ArrayList<T>(byId);
        present.removeIf(Objects::isNull);
        return present.iterator();
    }
}
