// Stand-in for Minecraft 1.12.2 (net.minecraft.tileentity.TileEntity): only the members TorsaRio CoreMod calls,
// plus writeToNBT and the plain setters the stand-in World uses.
package net.minecraft.tileentity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class TileEntity {
    protected World world;
    protected BlockPos pos = BlockPos.field_177992_a;
    /** Set by markDirty (plain). */
    public boolean dirty;

    /** getWorld */
    public World func_145831_w() { return world; }
    /** getPos */
    public BlockPos func_174877_v() { return pos; }

    /** Plain setters, called by World.setTileEntity. */
    public void setWorld(World world) { this.world = world; }
    public void setPos(BlockPos pos) { this.pos = new BlockPos(pos); }

    /** readFromNBT: the position from "x", "y", "z" */
    public void func_145839_a(NBTTagCompound tag) {
        pos = new BlockPos(tag.func_74762_e("x"), tag.func_74762_e("y"), tag.func_74762_e("z"));
    }

    /** writeToNBT: "id" (class name) and "x", "y", "z"; subclasses add their own data */
    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        // Writes the class name here, whereas Minecraft writes the registered id, such as
        // "minecraft:chest".
        tag.func_74778_a("id", getClass().getName());
        tag.func_74768_a("x", pos.func_177958_n());
        tag.func_74768_a("y", pos.func_177956_o());
        tag.func_74768_a("z", pos.func_177952_p());
        return tag;
    }

    /** mirror: nothing to turn in the stand-in */
    public void func_189668_a(Mirror mirror) {}
    /** rotate: nothing to turn in the stand-in */
    public void func_189667_a(Rotation rotation) {}
    /** markDirty */
    public void func_70296_d() { dirty = true; }
}
