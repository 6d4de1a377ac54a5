// Stand-in for Forge 1.12.2 (net.minecraftforge.common.DimensionManager): only the members TorsaRio CoreMod calls.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;

/**
 * The loaded worlds by dimension id. Only registered dimensions load: the vanilla three and those
 * another mod registers (Advanced Rocketry's planets). setWorld keeps the server's world array
 * (MinecraftServer.field_71305_c) in step: the overworld first, then -1 and 1, then the others by id.
 */
public class DimensionManager {
    private static final TreeMap<Integer, WorldServer> worlds = new TreeMap<Integer, WorldServer>();

    private static final java.util.Set<Integer> registered = new java.util.TreeSet<Integer>(java.util.Arrays.asList(0, -1, 1));

    /**
     * A repeated id is ignored here; Forge throws for an id already registered.
     */
    public static synchronized void registerDimension(int id) {
        registered.add(id);
    }

    /** Plain (as Forge's): forgets the dimension; a loaded world of it stays until setWorld(id, null, ...). */
    public static synchronized void unregisterDimension(int id) {
        registered.remove(id);
    }

    public static synchronized boolean isDimensionRegistered(int id) {
        return registered.contains(id);
    }

    public static synchronized WorldServer getWorld(int id) {
        return worlds.get(id);
    }

    /** The ids of the loaded worlds (a copy). */
    public static synchronized Integer[] getIDs() {
        return worlds.keySet().toArray(new Integer[0]);
    }

    /**
     * Loads the world of the dimension on the running server (FMLCommonHandler's) if it is not
     * loaded yet, and posts WorldEvent.Load for it on MinecraftForge.EVENT_BUS.
     */
    public static void initDimension(int id) {
        if (getWorld(id) != null) {
            return;
        }
        if (!isDimensionRegistered(id)) {
            System.out.println("[Forge] Cannot Hotload Dim: " + id + " (not registered)");
            return;
        }
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) {
            throw new IllegalStateException("Cannot load dimension " + id + ": no server is running");
        }
        WorldServer world = new WorldServer(server, id);
        setWorld(id, world, server);
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(world));
    }

    /** Puts the world in (or, with null, takes the dimension out) and rebuilds the server's world array. */
    public static void setWorld(int id, WorldServer world, MinecraftServer server) {
        List<WorldServer> ordered = new ArrayList<WorldServer>();
        synchronized (DimensionManager.class) {
            if (world != null) {
                worlds.put(id, world);
            } else {
                worlds.remove(id);
            }
            int[] first = {0, -1, 1};
            for (int f : first) {
                if (worlds.containsKey(f)) {
                    ordered.add(worlds.get(f));
                }
            }
            for (Integer key : worlds.keySet()) {
                if (key != 0 && key != -1 && key != 1) {
                    ordered.add(worlds.get(key));
                }
            }
        }
        if (server != null) {
            server.field_71305_c = ordered.toArray(new WorldServer[0]);
        }
    }

    /** The provider of the loaded world of that dimension, or null when it is not loaded. */
    public static WorldProvider getProviderType(int id) {
        // Unlike Forge, which gives the registered DimensionType and throws for an unregistered
        // id, this stub gives the loaded world's provider or null.
        WorldServer world = getWorld(id);
        return world == null ? null : world.field_73011_w;
    }
}
