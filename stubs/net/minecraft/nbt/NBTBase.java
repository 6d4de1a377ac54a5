// Stand-in for Minecraft 1.12.2 (net.minecraft.nbt.NBTBase): only the members TorsaRio CoreMod calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** A tag of the binary NBT format: type id 1..12, payload written and read with Data streams. */
public abstract class NBTBase {
    public abstract byte getId();

    abstract void write(DataOutput out) throws IOException;

    abstract void read(DataInput in, int depth) throws IOException;

    /** The numeric value of a number tag; null for the others. */
    Number number() {
        return null;
    }

    static NBTBase create(byte id) throws IOException {
        switch (id) {
            case 1: return new NBTTagByte((byte) 0);
            case 3: return new NBTTagInt(0);
            case 6: return new NBTTagDouble(0);
            case 8: return new NBTTagString("");
            case 9: return new NBTTagList();
            case 10: return new NBTTagCompound();
            case 2: case 4: case 5: case 7: case 11: case 12: return new NBTTagOther(id);
            // For an unknown type id the game returns null instead of throwing.
            default: throw new IOException("Unknown NBT tag type " + id);
        }
    }
}
