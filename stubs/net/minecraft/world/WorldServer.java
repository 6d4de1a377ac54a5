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

    /** The TorsaRio server's level folder (its level-name, the overworld planet's name). */
    public static final String LEVEL_NAME = "PEPN5L0PL";

    /** The world of that dimension, its save folder made as it loads: <runDir>/PEPN5L0PL
     *  (dimension 0) or below it the dimension's Advanced Rocketry planet name (as the mod's purge reads
     *  them), DIM<id> for a dimension Advanced Rocketry does not know. */
    public WorldServer(MinecraftServer server, int dimension) {
        super(server, new WorldProvider(dimension), saveFolder(server, dimension));
        this.chunkProvider = new ChunkProviderServer(this);
        saveDir.mkdirs();
    }

    private static File saveFolder(MinecraftServer server, int dimension) {
        File level = new File(server.getRunDir(), LEVEL_NAME);
        zmaster587.advancedRocketry.dimension.DimensionProperties planet =
                zmaster587.advancedRocketry.dimension.DimensionManager.getInstance().getDimensionProperties(dimension);
        return dimension == 0 ? level : new File(level, planet != null ? planet.getName() : "DIM" + dimension);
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
        // Unlike Minecraft, this ignores progress and writes neither chunks nor level info; only
        // the per-world saved data is written.
        if (!saveDir.isDirectory() && !saveDir.mkdirs()) throw new MinecraftException("Cannot create " + saveDir);
        getPerWorldStorage().saveAllData();
    }

    /** flush */
    public void func_73041_k() {}
}
