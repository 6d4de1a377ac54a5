// Part of the stand-in for Minecraft 1.12.2 NBT (net.minecraft.nbt): the tag types TorsaRio CoreMod never
// reaches (short, long, float, byte/int/long arrays), kept as their raw payload so that files holding
// them read and write back unchanged.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.nio.ByteBuffer;

class NBTTagOther extends NBTBase {
    private final byte id;
    private byte[] payload = new byte[0];

    NBTTagOther(byte id) {
        this.id = id;
    }

    public byte getId() { return id; }

    void write(DataOutput out) throws IOException { out.write(payload); }

    void read(DataInput in, int depth) throws IOException {
        int size;
        switch (id) {
            case 2: size = 2; break;
            case 4: size = 8; break;
            case 5: size = 4; break;
            default: {
                int count = in.readInt();
                int each = id == 7 ? 1 : id == 11 ? 4 : 8;
                ByteBuffer buf = ByteBuffer.allocate(4 + count * each).putInt(count);
                in.readFully(buf.array(), 4, count * each);
                payload = buf.array();
                return;
            }
        }
        payload = new byte[size];
        in.readFully(payload);
    }

    Number number() {
        ByteBuffer buf = ByteBuffer.wrap(payload);
        if (id == 2) return buf.getShort();
        if (id == 4) return buf.getLong();
        if (id == 5) return buf.getFloat();
        return null;
    }

    public String toString() {
        Number n = number();
        return n != null ? n.toString() : "[" + id + ":" + payload.length + " bytes]";
    }
}
