// Stand-in for Minecraft 1.12.2 (net.minecraft.nbt.CompressedStreamTools): only the members TorsaRio CoreMod calls.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Gzip-compressed binary NBT: one unnamed root compound (type 10, name ""). Both calls close the stream. */
public class CompressedStreamTools {
    /** readCompressed */
    public static NBTTagCompound func_74796_a(InputStream is) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(is)));
        try {
            if (in.readByte() != 10) throw new IOException("Root tag must be a named compound tag");
            in.readUTF();
            NBTTagCompound root = new NBTTagCompound();
            root.read(in, 0);
            return root;
        } finally {
            in.close();
        }
    }

    /** writeCompressed */
    public static void func_74799_a(NBTTagCompound compound, OutputStream os) throws IOException {
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(os)));
        try {
            out.writeByte(10);
            out.writeUTF("");
            compound.write(out);
        } finally {
            out.close();
        }
    }
}
