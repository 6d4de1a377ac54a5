// Stand-in for Minecraft 1.12.2 (net.minecraft.world.WorldServer): only the members TorsaRio CoreMod calls.
package net.minecraft.world;

import java.io.File;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.IProgressUpdate;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.gen.ChunkProviderServer;
import net.minecraft.world.gen.structure.template.TemplateManager;

public class WorldServer extends World {
    private TemplateManager templateManager;

    /** The world of that dimension; it saves into <runDir>/world (dimension 0) or <runDir>/world/DIM<id>. */
    public WorldServer(MinecraftServer server, int dimension) {
        super(server, new WorldProvider(dimension), dimension == 0 ? new File(server.getRunDir(), "world")
                : new File(new File(server.getRunDir(), "world"), "DIM" + dimension));
        this.chunkProvider = new ChunkProviderServer(this);
    }

    /** getSpawnCoordinate: the End's fixed spawn, null elsewhere */
    public BlockPos func_180504_m() { return field_73011_w.getDimension() == 1 ? new BlockPos(100, 50, 0) : null; }

    /** getStructureTemplateManager: templates under <save folder>/structures */
    public TemplateManager func_184163_y() {
        if (templateManager == null) templateManager = new TemplateManager(new File(saveDir, "structures"));
        return templateManager;
    }

    /** saveAllChunks: writes the world's saved data (the stand-in keeps its blocks in memory) */
    public void func_73044_a(boolean all, IProgressUpdate progress) throws MinecraftException {
        if (!saveDir.isDirectory() && !saveDir.mkdirs()) throw new MinecraftException("Cannot create " + saveDir);
        getPerWorldStorage().saveAllData();
    }

    /** flush */
    public void func_73041_k() {}
}
