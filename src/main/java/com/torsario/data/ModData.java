/*
 * Holds string settings in a map mirrored to torsario.dat under the data directory, as a "data"
 * list of key/val compounds. Reading merges the file into the map, and writing replaces the whole
 * file with the map, so the mutators chain readFromNBT, a change, then writeToNBT. Spawn and
 * test-server values are stored as strings and parsed on each read, with fixed fallbacks when
 * parsing fails.
 */
package com.torsario.data;

import com.torsario.api.CoreAPI;
import com.torsario.constants.ConsoleMessageType;

import java.io.File;
import java.util.HashMap;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.util.Constants;

/**
 * Key/value string store in torsario.dat in the data directory. Almost every getter and setter
 * rereads the file first, so file values replace matching in-memory keys.
 */
public class ModData {

    private static ModData instance;
    protected HashMap<String, String> data = new HashMap<String, String>();
    protected File saveLocation;


    /**
     * Singleton Constructor
     */
    public ModData() {
        // The file is read once here, so values saved earlier are present before the first getter
        // call.
        this.saveLocation = new File(CoreAPI.getDataDir() + File.separator + "torsario.dat");
        this.readFromNBT();
    }


    /**
     * Always returns true; the value is stored as "true" or "false" and written at once.
     */
    public boolean setTestServer(boolean testServer) {
        this.readFromNBT();
        this.addOrUpdate("testserver", String.valueOf(testServer));
        this.writeToNBT();
        return true;
    }


    /**
     * Determines if this is a test server for the mod or not.
     *
     * @return boolean
     */
    public boolean isTestServer() {
        try {
            this.readFromNBT();
            // A missing key gives null, which Boolean.valueOf turns into false.
            return Boolean.valueOf(this.getFor("testserver" ));
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Each addOrUpdate writes the file immediately, so a false return does not undo the stored
     * dimension or coordinates.
     */
    public boolean setDefaultSpawn(int dimension, BlockPos position) {
        this.addOrUpdate("spawnDimension", String.valueOf(dimension));

        // Save position to ModData
        this.addOrUpdate("spawnX", String.valueOf(position.func_177958_n()));
        this.addOrUpdate("spawnY", String.valueOf(position.func_177956_o()));
        this.addOrUpdate("spawnZ", String.valueOf(position.func_177952_p()));

        if (this.getInitialDimension() != dimension) {
            return false;
        }

        // The distance is measured against the spawn read back from the file; more than 5.00
        // returns false before the final write.
        if (CoreAPI.distance(position, this.getInitialSpawn() ) > 5.00) {
            return false;
        }

        this.writeToNBT();
        return true;
    }


    public void addOrUpdate(String key, String value) {
        // The file is reread first, so keys written elsewhere are kept when the whole map is
        // written back.
        this.readFromNBT();

        if (this.data.containsKey(key)) {
            this.data.replace(key, value);
        }

        if (!this.data.containsKey(key)) {
            this.data.put(key, value);
        }

        this.writeToNBT();
    }


    public String getFor(String key) {
        this.readFromNBT();

        if(this.data.containsKey(key)) {
            return this.data.get(key);
        }

        return null;
    }


    public boolean hasDataFor(String key) {
        this.readFromNBT();
        return this.data.containsKey(key);
    }


    /**
     * Singleton
     * @return ModData
     */
    public static ModData get() {
        // Created on the first call; later calls share this instance and its map.
        if (instance == null) {
            instance = new ModData();
        }

        return instance;
    }


    /**
     * Reads mod data from file in NBT format
     */
    public void readFromNBT() {
        CoreAPI.sendConsoleEntry("Loading : " + this.getClass().getName(), ConsoleMessageType.INFO);
        NBTTagCompound nbt = CoreAPI.readNBTFromFile(this.saveLocation.getAbsolutePath());

        // No saved data, keep current values
        if (nbt == null) {
            return;
        }

        NBTTagList entries = nbt.func_150295_c("data", Constants.NBT.TAG_COMPOUND);

        for (int i = 0; i < entries.func_74745_c(); i++) {
            NBTTagCompound tag = entries.func_150305_b(i);
            String key = tag.func_74779_i("key");
            String val = tag.func_74779_i("val");

            // Keys from the file override in-memory values, and keys present only in memory
            // remain.
            if (this.data.containsKey(key)) {
                this.data.replace(key, val);
            }

            if(!this.data.containsKey(key)) {
                this.data.put(key, val);
            }
        }
    }


    /**
     * Writes mod data to file in NBT format
     */
    public void writeToNBT() {
        CoreAPI.sendConsoleEntry("Saving : " + this.getClass().getName(), ConsoleMessageType.INFO);

        // The list is built fresh from the map, so the file ends up holding exactly the keys now
        // in memory.
        NBTTagCompound nbt = new NBTTagCompound();
        NBTTagList data = new NBTTagList();

        // Cycle each key/pair of data and write to file
        for (String dataKey : this.data.keySet()) {
            String dataVal = this.data.get(dataKey);

            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74778_a("key", dataKey);
            tag.func_74778_a("val", dataVal);
            data.func_74742_a(tag);
        }

        nbt.func_74782_a("data", data);
        CoreAPI.writeNBTToFile(this.saveLocation.getAbsolutePath(), nbt);
    }


    public BlockPos getInitialSpawn() {
        try {
            this.readFromNBT();

            // Integer.valueOf throws on a missing or non-numeric value, which leads to the fixed
            // fallback position.
            return new BlockPos(
                    Integer.valueOf(this.getFor("spawnX")).intValue(),
                    Integer.valueOf(this.getFor("spawnY")).intValue(),
                    Integer.valueOf(this.getFor("spawnZ")).intValue()
            );
        } catch (Exception e) {
            return new BlockPos(-240, 56, 132);
        }
    }


    public int getInitialDimension() {
        try {
            this.readFromNBT();

            // Returns -9009 when the stored dimension is missing or cannot be parsed.
            return Integer.valueOf(this.getFor("spawnDimension"));
        } catch (Exception e) {
            return -9009;
        }
    }


}
