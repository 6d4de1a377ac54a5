// Stand-in for Minecraft 1.12.2 (net.minecraft.world.storage.MapStorage): only the members TorsaRio CoreMod
// calls, plus saveAllData, which the world's save calls.
package net.minecraft.world.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

/**
 * A world's saved data by name, loaded from and saved to <world folder>/data/<name>.dat as gzip NBT
 * {data: {...}}. A null folder keeps the data in memory only.
 */
public class MapStorage {
    private final File worldFolder;
    private final Map<String, WorldSavedData> loaded = new HashMap<String, WorldSavedData>();

    public MapStorage(File worldFolder) {
        this.worldFolder = worldFolder;
    }

    private File fileFor(String name) {
        return worldFolder == null ? null : new File(new File(worldFolder, "data"), name + ".dat");
    }

    /**
     * getOrLoadData: the data kept under name, else the one read from its file through cls's public
     * (String) constructor, else null. A read error is printed, as in the game.
     */
    public WorldSavedData func_75742_a(Class<? extends WorldSavedData> cls, String name) {
        WorldSavedData data = loaded.get(name);
        if (data != null) return data;
        File file = fileFor(name);
        if (file == null || !file.exists()) return null;
        try {
            // A class without a public (String) constructor gives null here after the printed
            // trace; the game throws a RuntimeException instead.
            data = cls.getConstructor(String.class).newInstance(name);
            InputStream in = new FileInputStream(file);
            try {
                data.func_76184_a(CompressedStreamTools.func_74796_a(in).func_74775_l("data"));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data != null) loaded.put(name, data);
        return data;
    }

    /** setData: keeps data under name, replacing what was there. */
    public void func_75745_a(String name, WorldSavedData data) {
        loaded.put(name, data);
    }

    /** Plain (vanilla saveAllData): writes every dirty data to its file and clears its dirty flag. */
    public void saveAllData() {
        for (WorldSavedData data : loaded.values()) {
            if (!data.isDirty()) continue;
            File file = fileFor(data.mapName);
            if (file == null) continue;
            try {
                file.getParentFile().mkdirs();
                NBTTagCompound root = new NBTTagCompound();
                root.func_74782_a("data", data.func_189551_b(new NBTTagCompound()));
                OutputStream out = new FileOutputStream(file);
                try {
                    CompressedStreamTools.func_74799_a(root, out);
                } finally {
                    out.close();
                }
                data.setDirty(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
