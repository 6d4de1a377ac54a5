// Stand-in for Minecraft 1.12.2 (net.minecraft.nbt.NBTTagCompound): only the members TorsaRio CoreMod calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Named tags; the getters answer 0, false, "" or a new empty tag when a key is absent or of another type. */
public class NBTTagCompound extends NBTBase {
    /**
     * Keys keep insertion order here, in files and toString; the game's HashMap keeps no set
     * order.
     */
    private final Map<String, NBTBase> tags = new LinkedHashMap<String, NBTBase>();

    public byte getId() { return 10; }

    /** setTag */
    public void func_74782_a(String key, NBTBase value) {
        if (value == null) throw new IllegalArgumentException("Invalid null NBT value with key " + key);
        tags.put(key, value);
    }

    /** setInteger */
    public void func_74768_a(String key, int value) { tags.put(key, new NBTTagInt(value)); }

    /** setString */
    public void func_74778_a(String key, String value) { tags.put(key, new NBTTagString(value)); }

    /** setBoolean (stored as a byte) */
    public void func_74757_a(String key, boolean value) { tags.put(key, new NBTTagByte((byte) (value ? 1 : 0))); }

    /** Plain setter (vanilla setDouble). */
    public void setDouble(String key, double value) { tags.put(key, new NBTTagDouble(value)); }

    /** hasKey */
    public boolean func_74764_b(String key) { return tags.containsKey(key); }

    /** getInteger: any number tag is read as an int. */
    public int func_74762_e(String key) {
        Number n = tags.containsKey(key) ? tags.get(key).number() : null;
        return n == null ? 0 : n.intValue();
    }

    /** Plain getter (vanilla getDouble). */
    public double getDouble(String key) {
        Number n = tags.containsKey(key) ? tags.get(key).number() : null;
        return n == null ? 0 : n.doubleValue();
    }

    /** getBoolean: a non-zero number. */
    public boolean func_74767_n(String key) {
        Number n = tags.containsKey(key) ? tags.get(key).number() : null;
        return n != null && n.byteValue() != 0;
    }

    /** getString */
    public String func_74779_i(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTTagString ? ((NBTTagString) tag).getString() : "";
    }

    /** getCompoundTag */
    public NBTTagCompound func_74775_l(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    /** getTagList: the stored list when it is empty or holds tags of type, else a new empty list. */
    public NBTTagList func_150295_c(String key, int type) {
        NBTBase tag = tags.get(key);
        if (tag instanceof NBTTagList) {
            NBTTagList list = (NBTTagList) tag;
            if (list.func_74745_c() == 0 || list.getTagType() == type) return list;
        }
        return new NBTTagList();
    }

    /** Plain accessor (vanilla getTag): the tag under key or null. */
    public NBTBase getTag(String key) { return tags.get(key); }

    /** Plain (vanilla removeTag). */
    public void removeTag(String key) { tags.remove(key); }

    void write(DataOutput out) throws IOException {
        for (Map.Entry<String, NBTBase> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    void read(DataInput in, int depth) throws IOException {
        if (depth > 512) throw new IOException("NBT tag too deeply nested (>512)");
        tags.clear();
        byte type;
        while ((type = in.readByte()) != 0) {
            String key = in.readUTF();
            NBTBase tag = NBTBase.create(type);
            tag.read(in, depth + 1);
            tags.put(key, tag);
        }
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, NBTBase> e : tags.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
