// Stand-in for Minecraft 1.12.2 (net.minecraft.world.World): only the members TorsaRio CoreMod calls
// (getPerWorldStorage, getChunkSaveLocation are Forge's), plus plain helpers for the other stand-ins.
// A flat world kept in memory: blocks set in a map over a default of stone below y 64 and air above.
package net.minecraft.world;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.biome.BiomeProvider;
import net.minecraft.world.border.WorldBorder;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.storage.MapStorage;

public abstract class World {
    public static final int HEIGHT = 256, SEA_LEVEL = 64;

    /** Blocks that differ from the flat default. */
    public final Map<BlockPos, IBlockState> blocks = new HashMap<BlockPos, IBlockState>();
    public final Map<BlockPos, TileEntity> tileEntities = new HashMap<BlockPos, TileEntity>();
    /** loadedEntityList */
    public final List<Entity> field_72996_f = new CopyOnWriteArrayList<Entity>();
    /** playerEntities */
    public final List<EntityPlayer> field_73010_i = new CopyOnWriteArrayList<EntityPlayer>();
    /** provider */
    public final WorldProvider field_73011_w;
    /** The world's save folder. */
    public File saveDir;
    /** Set by setAllowedSpawnTypes. */
    public boolean spawnHostileMobs = true, spawnPeacefulMobs = true;

    protected final MinecraftServer server;
    protected IChunkProvider chunkProvider;
    private BlockPos spawnPoint = new BlockPos(0, SEA_LEVEL, 0);
    private final WorldBorder worldBorder = new WorldBorder();
    private final BiomeProvider biomeProvider = new BiomeProvider();
    private MapStorage perWorldStorage;

    protected World(MinecraftServer server, WorldProvider provider, File saveDir) {
        this.server = server;
        this.field_73011_w = provider;
        this.saveDir = saveDir;
    }

    /** getMinecraftServer */
    public MinecraftServer func_73046_m() { return server; }

    /** Plain: the tile entity map (the same live map as the field). */
    public Map<BlockPos, TileEntity> getTileEntities() { return tileEntities; }

    /** The block state the flat world has where nothing was set. */
    public static IBlockState defaultStateAt(BlockPos pos) {
        return (pos.func_177956_o() < SEA_LEVEL ? Blocks.field_150348_b : Blocks.field_150350_a).func_176223_P();
    }

    /** getBlockState (air outside 0..255) */
    public IBlockState func_180495_p(BlockPos pos) {
        if (pos.func_177956_o() < 0 || pos.func_177956_o() >= HEIGHT) return Blocks.field_150350_a.func_176223_P();
        IBlockState s = blocks.get(pos);
        return s != null ? s : defaultStateAt(pos);
    }

    /** setBlockState: false when outside the world or nothing changed; a changed block drops its tile
     *  entity, and a block with a tile entity gets a new one. */
    public boolean func_180501_a(BlockPos pos, IBlockState state, int flags) {
        // The flags are ignored here; in Minecraft they choose whether neighbours are updated and
        // whether clients are sent the change.
        if (pos.func_177956_o() < 0 || pos.func_177956_o() >= HEIGHT) return false;
        IBlockState old = func_180495_p(pos);
        if (old == state) return false;
        BlockPos key = new BlockPos(pos);
        if (state == defaultStateAt(key)) blocks.remove(key); else blocks.put(key, state);
        Block block = state.func_177230_c();
        if (old.func_177230_c() != block) tileEntities.remove(key);
        if (block.hasTileEntity(state) && !tileEntities.containsKey(key)) {
            TileEntity te = block.createTileEntity(this, state);
            if (te != null) setTileEntity(key, te);
        }
        return true;
    }

    /** setBlockToAir */
    public boolean func_175698_g(BlockPos pos) { return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3); }

    /** isAirBlock */
    public boolean func_175623_d(BlockPos pos) { return func_180495_p(pos).func_185904_a() == Material.field_151579_a; }

    /** getTileEntity (null when none) */
    public TileEntity func_175625_s(BlockPos pos) { return tileEntities.get(pos); }

    /** setTileEntity (plain helper): puts te at pos, giving it this world and the position. */
    public void setTileEntity(BlockPos pos, TileEntity te) {
        BlockPos key = new BlockPos(pos);
        te.setWorld(this);
        te.setPos(key);
        tileEntities.put(key, te);
    }

    /** notifyNeighborsRespectDebug: the stand-in blocks do not react to neighbours. */
    public void func_175722_b(BlockPos pos, Block block, boolean updateObservers) {}

    /** getHeight */
    public int func_72800_K() { return HEIGHT; }

    /** getTopSolidOrLiquidBlock: the position above the highest solid block of the column (liquids do not
     *  stop the search, as in Minecraft); y 0 when the column has none. */
    public BlockPos func_175672_r(BlockPos pos) {
        for (int y = HEIGHT - 1; y >= 0; y--) {
            BlockPos p = new BlockPos(pos.func_177958_n(), y, pos.func_177952_p());
            if (func_180495_p(p).func_185904_a().func_76220_a()) return p.func_177984_a();
        }
        return new BlockPos(pos.func_177958_n(), 0, pos.func_177952_p());
    }

    /** getSpawnPoint */
    public BlockPos func_175694_M() { return spawnPoint; }

    /** getWorldBorder */
    public WorldBorder func_175723_af() { return worldBorder; }
    /** getBiomeProvider */
    public BiomeProvider func_72959_q() { return biomeProvider; }

    /** setAllowedSpawnTypes */
    public void func_72891_a(boolean hostile, boolean peaceful) { spawnHostileMobs = hostile; spawnPeacefulMobs = peaceful; }

    /** getChunkProvider */
    public IChunkProvider func_72863_F() { return chunkProvider; }

    /** getChunkFromChunkCoords: the chunk provider's chunk (loaded when needed) */
    public Chunk func_72964_e(int chunkX, int chunkZ) { return func_72863_F().provideChunk(chunkX, chunkZ); }

    /** Forge: the per-world saved data, kept in this world's save folder. */
    public MapStorage getPerWorldStorage() {
        if (perWorldStorage == null) perWorldStorage = new MapStorage(saveDir);
        return perWorldStorage;
    }

    /** Forge: the folder the world saves into. */
    public File getChunkSaveLocation() { return saveDir; }

    /** spawnEntity: adds the entity (and a player to the player list), giving it this world. */
    public boolean func_72838_d(Entity entity) {
        // Always true here, and no EntityJoinWorldEvent is posted; with Forge, Minecraft posts it
        // and returns false when it is cancelled.
        entity.func_70029_a(this);
        if (!field_72996_f.contains(entity)) field_72996_f.add(entity);
        if (entity instanceof EntityPlayer && !field_73010_i.contains(entity)) field_73010_i.add((EntityPlayer) entity);
        return true;
    }

    /** removeEntity: kills the entity and takes it out of the lists. */
    public void func_72900_e(Entity entity) {
        entity.func_70106_y();
        // Removed from the lists at once here; Minecraft leaves the dead entity in the loaded list
        // until the next entity update.
        func_72973_f(entity);
    }

    /** removeEntityDangerously: takes the entity out of the lists without killing it (dimension change). */
    public void func_72973_f(Entity entity) {
        field_72996_f.remove(entity);
        field_73010_i.remove(entity);
    }

    /** updateEntities (plain helper for the tick): drops entities set dead from the lists, updates the tickable tile entities. */
    public void updateEntities() {
        for (Entity e : field_72996_f) if (e.isDead) func_72973_f(e);
        for (TileEntity te : new ArrayList<TileEntity>(tileEntities.values())) if (te instanceof ITickable) ((ITickable) te).func_73660_a();
    }

    /** updateEntityWithOptionalForce: the stand-in entities have no tick of their own. */
    public void func_72866_a(Entity entity, boolean forceUpdate) {}

    /** getEntitiesWithinAABB: living entities of that class whose position lies in the box */
    public <T extends Entity> List<T> func_72872_a(Class<? extends T> clazz, AxisAlignedBB box) {
        // Matches by position here; Minecraft takes any entity whose bounding box meets the box,
        // dead or not.
        List<T> out = new ArrayList<T>();
        for (Entity e : field_72996_f)
            if (!e.isDead && clazz.isInstance(e) && box.contains(e.field_70165_t, e.field_70163_u, e.field_70161_v))
                out.add(clazz.cast(e));
        return out;
    }

    /** rayTraceBlocks: the first solid block along the segment (quarter-block steps), null when none */
    public RayTraceResult func_72933_a(Vec3d start, Vec3d end) {
        double dx = end.x - start.x, dy = end.y - start.y, dz = end.z - start.z;
        // Quarter-block sampling can step past a block's corner; Minecraft walks every block
        // crossed and tests its collision box.
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) * 4);
        for (int i = 0; i <= steps; i++) {
            double t = steps == 0 ? 0 : (double) i / steps;
            Vec3d at = new Vec3d(start.x + dx * t, start.y + dy * t, start.z + dz * t);
            BlockPos p = new BlockPos(at);
            if (func_180495_p(p).func_185904_a().func_76220_a()) return new RayTraceResult(RayTraceResult.Type.BLOCK, at, p);
        }
        return null;
    }
}
