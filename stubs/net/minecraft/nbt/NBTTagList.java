// Stand-in for Minecraft 1.12.2 (net.minecraft.nbt.NBTTagList): only the members TorsaRio CoreMod calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A list of tags of one type (the type of the first tag appended). */
public class NBTTagList extends NBTBase {
    private final List<NBTBase> tags = new ArrayList<NBTBase>();
    private byte tagType = 0;

    public byte getId() { return 9; }

    /** Plain accessor (vanilla getTagType): the id of the element type, 0 while empty. */
    public int getTagType() { return tagType; }

    /** appendTag: tags of another type than the list's are refused, as in the game. */
    public void func_74742_a(NBTBase tag) {
        if (tag.getId() == 0) return;
        if (tagType == 0) tagType = tag.getId();
        else if (tagType != tag.getId()) {
            // Printed to standard error here; the game logs a warning instead.
            System.err.println("NBTTagList: adding mismatching tag type " + tag.getId() + " to a list of " + tagType);
            return;
        }
        tags.add(tag);
    }

    /** tagCount */
    public int func_74745_c() { return tags.size(); }

    /** getCompoundTagAt: a new empty compound when out of range or not a compound list. */
    public NBTTagCompound func_150305_b(int i) {
        if (i >= 0 && i < tags.size() && tags.get(i) instanceof NBTTagCompound) return (NBTTagCompound) tags.get(i);
        return new NBTTagCompound();
    }

    /** getIntAt: 0 when out of range or not an int list. */
    public int func_186858_c(int i) {
        if (i >= 0 && i < tags.size() && tags.get(i) instanceof NBTTagInt) return tags.get(i).number().intValue();
        return 0;
    }

    /** Plain accessor (vanilla getDoubleAt): 0 when out of range or not a double list. */
    public double getDoubleAt(int i) {
        if (i >= 0 && i < tags.size() && tags.get(i) instanceof NBTTagDouble) return tags.get(i).number().doubleValue();
        return 0;
    }

    void write(DataOutput out) throws IOException {
        out.writeByte(tags.isEmpty() ? 0 : tagType);
        out.writeInt(tags.size());
        for (NBTBase tag : tags) tag.write(out);
    }

    void read(DataInput in, int depth) throws IOException {
        if (depth > 512) throw new IOException("NBT tag too deeply nested (>512)");
        tags.clear();
        tagType = in.readByte();
        int count = in.readInt();
        if (tagType == 0 && count > 0) throw new IOException("Missing type on NBT list");
        for (int i = 0; i < count; i++) {
            NBTBase tag = NBTBase.create(tagType);
            tag.read(in, depth + 1);
            tags.add(tag);
        }
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < tags.size(); i++) sb.append(i == 0 ? "" : ",").append(tags.get(i));
        return sb.append(']').toString();
    }
}
