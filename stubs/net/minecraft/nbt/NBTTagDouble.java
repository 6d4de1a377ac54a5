// Stand-in for Minecraft 1.12.2 (net.minecraft.nbt.NBTTagDouble): only the members TorsaRio CoreMod calls
// (through Template's entity positions).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagDouble extends NBTBase {
    private double data;

    public NBTTagDouble(double data) {
        this.data = data;
    }

    public byte getId() { return 6; }

    void write(DataOutput out) throws IOException { out.writeDouble(data); }

    void read(DataInput in, int depth) throws IOException { data = in.readDouble(); }

    Number number() { return data; }

    public String toString() { return data + "d"; }
}
