// Stand-in for Minecraft 1.12.2 (net.minecraft.world.gen.structure.template.TemplateManager): only the
// members TorsaRio CoreMod calls.
package net.minecraft.world.gen.structure.template;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;

/** Templates kept by path, saved as <baseFolder>/<path>.nbt (gzip NBT). */
public class TemplateManager {
    private final File baseFolder;
    private final Map<String, Template> templates = new HashMap<String, Template>();

    public TemplateManager(File baseFolder) {
        this.baseFolder = baseFolder;
    }

    /** writeTemplate: false when no template is kept under the path or writing fails. */
    public boolean func_186238_c(MinecraftServer server, ResourceLocation id) {
        String path = id.func_110623_a();
        // No member of this stub fills the map, so this always returns false, unlike the game's.
        Template t = templates.get(path);
        if (t == null) return false;
        File file = new File(baseFolder, path + ".nbt");
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                CompressedStreamTools.func_74799_a(t.func_189552_a(new NBTTagCompound()), out);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
