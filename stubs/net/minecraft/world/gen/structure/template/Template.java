// Stand-in for Minecraft 1.12.2 (net.minecraft.world.gen.structure.template.Template): only the members
// TorsaRio CoreMod calls.
package net.minecraft.world.gen.structure.template;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.IInventory;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagDouble;
import net.minecraft.nbt.NBTTagInt;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTUtil;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.StructureBoundingBox;

/**
 * Blocks (with their tile entity data) and optionally entities copied out of a world, kept relative to
 * the template's corner; written to and read from the structure NBT format (size, author, palette,
 * blocks, entities) and placed back into a world, mirrored then rotated about the placing position.
 */
public class Template {
    private final List<BlockInfo> blocks = new ArrayList<BlockInfo>();
    private final List<EntityInfo> entities = new ArrayList<EntityInfo>();
    private BlockPos size = BlockPos.field_177992_a;
    private String author = "?";

    private static class BlockInfo {
        final BlockPos pos;
        final IBlockState state;
        final NBTTagCompound nbt;

        BlockInfo(BlockPos pos, IBlockState state, NBTTagCompound nbt) {
            this.pos = pos;
            this.state = state;
            this.nbt = nbt;
        }
    }

    private static class EntityInfo {
        final double x, y, z;
        final BlockPos blockPos;
        final NBTTagCompound nbt;

        EntityInfo(double x, double y, double z, BlockPos blockPos, NBTTagCompound nbt) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.blockPos = blockPos;
            this.nbt = nbt;
        }
    }

    /** getSize */
    public BlockPos func_186259_a() { return size; }

    /** setAuthor */
    public void func_186252_a(String author) { this.author = author; }

    /** getAuthor */
    public String func_186261_b() { return author; }

    /**
     * takeBlocksFromWorld: as in the game the third argument is the size (each side >= 1, else nothing
     * is taken), so the region is start .. start + size - 1. Blocks of toIgnore are left out; players
     * are never taken.
     */
    public void func_186254_a(World world, BlockPos start, BlockPos size, boolean takeEntities, Block toIgnore) {
        if (size.func_177958_n() < 1 || size.func_177956_o() < 1 || size.func_177952_p() < 1) return;
        BlockPos end = start.func_177971_a(size).func_177982_a(-1, -1, -1);
        int minX = Math.min(start.func_177958_n(), end.func_177958_n()), maxX = Math.max(start.func_177958_n(), end.func_177958_n());
        int minY = Math.min(start.func_177956_o(), end.func_177956_o()), maxY = Math.max(start.func_177956_o(), end.func_177956_o());
        int minZ = Math.min(start.func_177952_p(), end.func_177952_p()), maxZ = Math.max(start.func_177952_p(), end.func_177952_p());
        this.size = size;
        List<BlockInfo> plain = new ArrayList<BlockInfo>();
        List<BlockInfo> withTile = new ArrayList<BlockInfo>();
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    IBlockState state = world.func_180495_p(pos);
                    if (toIgnore != null && state.func_177230_c() == toIgnore) continue;
                    BlockPos rel = new BlockPos(x - minX, y - minY, z - minZ);
                    TileEntity te = world.func_175625_s(pos);
                    if (te != null) {
                        NBTTagCompound nbt = te.func_189515_b(new NBTTagCompound());
                        nbt.removeTag("x");
                        nbt.removeTag("y");
                        nbt.removeTag("z");
                        withTile.add(new BlockInfo(rel, state, nbt));
                    } else {
                        plain.add(new BlockInfo(rel, state, null));
                    }
                }
            }
        }
        blocks.clear();
        // Every block without a tile entity comes first here, while Minecraft puts blocks that are
        // not full cubes after the tile entity blocks, so they are placed last.
        blocks.addAll(plain);
        blocks.addAll(withTile);
        entities.clear();
        if (takeEntities) {
            for (Entity e : new ArrayList<Entity>(world.field_72996_f)) {
                if (e instanceof EntityPlayer) continue;
                if (e.field_70165_t < minX || e.field_70165_t >= maxX + 1 || e.field_70163_u < minY || e.field_70163_u >= maxY + 1
                        || e.field_70161_v < minZ || e.field_70161_v >= maxZ + 1) continue;
                double rx = e.field_70165_t - minX, ry = e.field_70163_u - minY, rz = e.field_70161_v - minZ;
                // Every entity's block is the floor of its position here, while Minecraft stores a
                // painting's hanging block instead.
                BlockPos bp = new BlockPos((int) Math.floor(rx), (int) Math.floor(ry), (int) Math.floor(rz));
                NBTTagCompound nbt = new NBTTagCompound();
                // An entity whose writeToNBTOptional gives false is left out here, while Minecraft
                // keeps it whatever that call returns.
                if (e.writeToNBTOptional(nbt)) entities.add(new EntityInfo(rx, ry, rz, bp, nbt));
            }
        }
    }

    /** getDataBlocks: data-mode structure blocks, by placed position, to their metadata text. */
    public Map<BlockPos, String> func_186258_a(BlockPos pos, PlacementSettings settings) {
        Map<BlockPos, String> map = new HashMap<BlockPos, String>();
        StructureBoundingBox box = settings.func_186213_g();
        for (BlockInfo info : blocks) {
            BlockPos at = transform(settings, info.pos).func_177971_a(pos);
            if (box != null && !box.func_175898_b(at)) continue;
            if (info.state.func_177230_c() == Blocks.field_185779_df && info.nbt != null
                    && "DATA".equals(info.nbt.func_74779_i("mode"))) {
                map.put(at, info.nbt.func_74779_i("metadata"));
            }
        }
        return map;
    }

    /** addBlocksToWorld (block update flags 2), then the entities. */
    public void func_186253_b(World world, BlockPos pos, PlacementSettings settings) {
        if (blocks.isEmpty() || size.func_177958_n() < 1 || size.func_177956_o() < 1 || size.func_177952_p() < 1) return;
        Block replaced = settings.func_186219_f();
        StructureBoundingBox box = settings.func_186213_g();
        Mirror mirror = settings.func_186212_b();
        Rotation rotation = settings.func_186215_c();
        List<BlockInfo> placed = new ArrayList<BlockInfo>();
        for (BlockInfo info : blocks) {
            Block block = info.state.func_177230_c();
            if (replaced != null && replaced == block) continue;
            if (settings.func_186227_h() && block == Blocks.field_185779_df) continue;
            BlockPos at = transform(settings, info.pos).func_177971_a(pos);
            if (box != null && !box.func_175898_b(at)) continue;
            IBlockState state = info.state.func_185902_a(mirror).func_185907_a(rotation);
            if (info.nbt != null) {
                TileEntity old = world.func_175625_s(at);
                if (old != null) {
                    if (old instanceof IInventory) ((IInventory) old).func_174888_l();
                    world.func_180501_a(at, Blocks.field_180401_cv.func_176223_P(), 4);
                }
            }
            if (world.func_180501_a(at, state, 2)) {
                placed.add(info);
                if (info.nbt != null) {
                    TileEntity te = world.func_175625_s(at);
                    if (te != null) {
                        info.nbt.func_74768_a("x", at.func_177958_n());
                        info.nbt.func_74768_a("y", at.func_177956_o());
                        info.nbt.func_74768_a("z", at.func_177952_p());
                        te.func_145839_a(info.nbt);
                        te.func_189668_a(mirror);
                        te.func_189667_a(rotation);
                    }
                }
            }
        }
        // Neighbours are notified only for blocks whose setBlockState succeeded, while Minecraft
        // notifies every template block inside the box that is not of the replaced kind.
        for (BlockInfo info : placed) {
            BlockPos at = transform(settings, info.pos).func_177971_a(pos);
            world.func_175722_b(at, info.state.func_177230_c(), false);
            if (info.nbt != null) {
                TileEntity te = world.func_175625_s(at);
                if (te != null) te.func_70296_d();
            }
        }
        // Entities are always placed here, since these settings have no ignore-entities flag,
        // while Minecraft skips them when its settings say so.
        for (EntityInfo info : entities) {
            double[] v = transform(mirror, rotation, info.x, info.z);
            double x = v[0] + pos.func_177958_n(), y = info.y + pos.func_177956_o(), z = v[1] + pos.func_177952_p();
            if (box != null && !box.func_175898_b(new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)))) continue;
            Entity e = EntityList.createEntityFromNBT(info.nbt, world);
            if (e == null) continue;
            float yaw = e.field_70177_z;
            if (mirror == Mirror.LEFT_RIGHT) yaw = 180f - yaw;
            else if (mirror == Mirror.FRONT_BACK) yaw = -yaw;
            if (rotation == Rotation.CLOCKWISE_90) yaw += 90f;
            else if (rotation == Rotation.CLOCKWISE_180) yaw += 180f;
            else if (rotation == Rotation.COUNTERCLOCKWISE_90) yaw += 270f;
            e.func_70012_b(x, y, z, yaw, e.field_70125_A);
            world.func_72838_d(e);
        }
    }

    /** A block position inside the template, mirrored then rotated about the template's origin. */
    private static BlockPos transform(PlacementSettings settings, BlockPos p) {
        int x = p.func_177958_n(), y = p.func_177956_o(), z = p.func_177952_p();
        Mirror mirror = settings.func_186212_b();
        if (mirror == Mirror.LEFT_RIGHT) z = -z;
        else if (mirror == Mirror.FRONT_BACK) x = -x;
        switch (settings.func_186215_c()) {
            case CLOCKWISE_90: return new BlockPos(-z, y, x);
            case CLOCKWISE_180: return new BlockPos(-x, y, -z);
            case COUNTERCLOCKWISE_90: return new BlockPos(z, y, -x);
            default: return new BlockPos(x, y, z);
        }
    }

    /** The same transform for a point (entity position) inside the template: block i spans [i, i+1). */
    private static double[] transform(Mirror mirror, Rotation rotation, double x, double z) {
        if (mirror == Mirror.LEFT_RIGHT) z = 1 - z;
        else if (mirror == Mirror.FRONT_BACK) x = 1 - x;
        switch (rotation) {
            case CLOCKWISE_90: return new double[] {1 - z, x};
            case CLOCKWISE_180: return new double[] {1 - x, 1 - z};
            case COUNTERCLOCKWISE_90: return new double[] {z, 1 - x};
            default: return new double[] {x, z};
        }
    }

    /** writeToNBT: fills and returns nbt. */
    public NBTTagCompound func_189552_a(NBTTagCompound nbt) {
        Map<IBlockState, Integer> palette = new LinkedHashMap<IBlockState, Integer>();
        NBTTagList blockList = new NBTTagList();
        for (BlockInfo info : blocks) {
            Integer id = palette.get(info.state);
            if (id == null) {
                id = palette.size();
                palette.put(info.state, id);
            }
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74782_a("pos", ints(info.pos.func_177958_n(), info.pos.func_177956_o(), info.pos.func_177952_p()));
            tag.func_74768_a("state", id);
            if (info.nbt != null) tag.func_74782_a("nbt", info.nbt);
            blockList.func_74742_a(tag);
        }
        NBTTagList entityList = new NBTTagList();
        for (EntityInfo info : entities) {
            NBTTagCompound tag = new NBTTagCompound();
            NBTTagList pos = new NBTTagList();
            pos.func_74742_a(new NBTTagDouble(info.x));
            pos.func_74742_a(new NBTTagDouble(info.y));
            pos.func_74742_a(new NBTTagDouble(info.z));
            tag.func_74782_a("pos", pos);
            tag.func_74782_a("blockPos", ints(info.blockPos.func_177958_n(), info.blockPos.func_177956_o(), info.blockPos.func_177952_p()));
            if (info.nbt != null) tag.func_74782_a("nbt", info.nbt);
            entityList.func_74742_a(tag);
        }
        NBTTagList paletteList = new NBTTagList();
        for (IBlockState state : palette.keySet()) paletteList.func_74742_a(NBTUtil.writeBlockState(new NBTTagCompound(), state));
        nbt.func_74782_a("palette", paletteList);
        nbt.func_74782_a("blocks", blockList);
        nbt.func_74782_a("entities", entityList);
        nbt.func_74782_a("size", ints(size.func_177958_n(), size.func_177956_o(), size.func_177952_p()));
        nbt.func_74778_a("author", author);
        nbt.func_74768_a("DataVersion", 1343);
        return nbt;
    }

    /** read: replaces everything held with what nbt holds. */
    public void func_186256_b(NBTTagCompound nbt) {
        blocks.clear();
        entities.clear();
        NBTTagList s = nbt.func_150295_c("size", 3);
        size = new BlockPos(s.func_186858_c(0), s.func_186858_c(1), s.func_186858_c(2));
        author = nbt.func_74779_i("author");
        NBTTagList paletteList = nbt.func_150295_c("palette", 10);
        List<IBlockState> palette = new ArrayList<IBlockState>();
        for (int i = 0; i < paletteList.func_74745_c(); i++) palette.add(NBTUtil.func_190008_d(paletteList.func_150305_b(i)));
        NBTTagList blockList = nbt.func_150295_c("blocks", 10);
        for (int i = 0; i < blockList.func_74745_c(); i++) {
            NBTTagCompound tag = blockList.func_150305_b(i);
            NBTTagList p = tag.func_150295_c("pos", 3);
            int id = tag.func_74762_e("state");
            IBlockState state = id >= 0 && id < palette.size() ? palette.get(id) : Blocks.field_150350_a.func_176223_P();
            blocks.add(new BlockInfo(new BlockPos(p.func_186858_c(0), p.func_186858_c(1), p.func_186858_c(2)), state,
                tag.func_74764_b("nbt") ? tag.func_74775_l("nbt") : null));
        }
        NBTTagList entityList = nbt.func_150295_c("entities", 10);
        for (int i = 0; i < entityList.func_74745_c(); i++) {
            NBTTagCompound tag = entityList.func_150305_b(i);
            NBTTagList p = tag.func_150295_c("pos", 6);
            NBTTagList b = tag.func_150295_c("blockPos", 3);
            if (tag.func_74764_b("nbt")) {
                entities.add(new EntityInfo(p.getDoubleAt(0), p.getDoubleAt(1), p.getDoubleAt(2),
                    new BlockPos(b.func_186858_c(0), b.func_186858_c(1), b.func_186858_c(2)), tag.func_74775_l("nbt")));
            }
        }
    }

    private static NBTTagList ints(int... values) {
        NBTTagList list = new NBTTagList();
        for (int v : values) list.func_74742_a(new NBTTagInt(v));
        return list;
    }
}
