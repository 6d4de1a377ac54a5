// Stand-in for Minecraft 1.12.2 (net.minecraft.nbt.NBTTagInt): only the members TorsaRio CoreMod calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagInt extends NBTBase {
    private int data;

    public NBTTagInt(int data) {
        this.data = data;
    }

    public byte getId() { return 3; }

    void write(DataOutput out) throws IOException { out.writeInt(data); }

    void read(DataInput in, int depth) throws IOException { data = in.readInt(); }

    Number number() { return data; }

    public String toString() { return String.valueOf(data); }
}
