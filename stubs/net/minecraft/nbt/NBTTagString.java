// Stand-in for Minecraft 1.12.2 (net.minecraft.nbt.NBTTagString): only the members TorsaRio CoreMod calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagString extends NBTBase {
    private String data;

    public NBTTagString(String data) {
        if (data == null) throw new NullPointerException("Null string not allowed");
        this.data = data;
    }

    public byte getId() { return 8; }

    void write(DataOutput out) throws IOException { out.writeUTF(data); }

    void read(DataInput in, int depth) throws IOException { data = in.readUTF(); }

    /** Plain accessor (vanilla getString). */
    public String getString() { return data; }

    public String toString() { return "\"" + data.replace("\\", "\\\\").replace("\"", "\\\"") + "\""; }
}
