// Stand-in for Minecraft 1.12.2 (net.minecraft.nbt.NBTTagByte): only the members TorsaRio CoreMod calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagByte extends NBTBase {
    private byte data;

    public NBTTagByte(byte data) {
        this.data = data;
    }

    public byte getId() { return 1; }

    void write(DataOutput out) throws IOException { out.writeByte(data); }

    void read(DataInput in, int depth) throws IOException { data = in.readByte(); }

    Number number() { return data; }

    public String toString() { return data + "b"; }
}
