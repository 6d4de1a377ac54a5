// Stand-in for Minecraft 1.12.2 (net.minecraft.entity.Entity): only the members TorsaRio CoreMod calls.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.command.ICommandSender;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public class Entity implements ICommandSender {
    private static int nextEntityId = 1;

    /** posX, posY, posZ */
    public double field_70165_t, field_70163_u, field_70161_v;
    /** rotationYaw, rotationPitch */
    public float field_70177_z, field_70125_A;
    /** world */
    public World field_70170_p;
    /** dimension */
    public int field_71093_bK;
    /** isDead */
    public boolean isDead;
    /** The entity this one rides, or null. */
    public Entity ridingEntity;

    private final int entityId = nextEntityId++;
    protected UUID entityUniqueID = UUID.randomUUID();

    public Entity(World world) {
        this.field_70170_p = world;
        if (world != null) this.field_71093_bK = world.field_73011_w.getDimension();
    }

    /** getUniqueID */
    public UUID func_110124_au() { return entityUniqueID; }
    /** getEntityId */
    public int func_145782_y() { return entityId; }

    /** getName: the entity's class name (players give their profile name) */
    @Override public String func_70005_c_() { return getClass().getSimpleName(); }
    /** sendMessage: plain entities ignore messages */
    @Override public void func_145747_a(ITextComponent component) {}
    /** getPosition: the block the entity stands in */
    @Override public BlockPos func_180425_c() { return new BlockPos(field_70165_t, field_70163_u, field_70161_v); }
    /** getServer */
    @Override public MinecraftServer func_184102_h() { return field_70170_p == null ? null : field_70170_p.func_73046_m(); }

    /** isRiding */
    public boolean func_184218_aH() { return ridingEntity != null; }
    /** dismountRidingEntity */
    public void func_184210_p() { ridingEntity = null; }

    /** setLocationAndAngles */
    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        field_70165_t = x; field_70163_u = y; field_70161_v = z; field_70177_z = yaw; field_70125_A = pitch;
    }

    /** setPositionAndUpdate */
    public void func_70634_a(double x, double y, double z) {
        field_70165_t = x; field_70163_u = y; field_70161_v = z;
    }

    /** setWorld (the dimension follows the world) */
    public void func_70029_a(World world) {
        field_70170_p = world;
        // Vanilla setWorld leaves the dimension unchanged.
        if (world != null) field_71093_bK = world.field_73011_w.getDimension();
    }

    /** isEntityAlive */
    public boolean func_70089_S() { return !isDead; }
    /** setDead: the world drops dead entities from its lists on its next updateEntities() */
    public void func_70106_y() { isDead = true; }

    /** Plain (vanilla writeToNBTOptional): writes "id" (class name), position, rotation and UUID; false for
     *  dead entities and players, which are not saved this way. Subclasses add their own data. */
    public boolean writeToNBTOptional(NBTTagCompound tag) {
        if (isDead || this instanceof net.minecraft.entity.player.EntityPlayer) return false;
        // A class name here; vanilla writes the registry name, such as minecraft:pig.
        tag.func_74778_a("id", getClass().getName());
        // Vanilla saves position and rotation as Pos and Rotation lists instead.
        tag.setDouble("PosX", field_70165_t); tag.setDouble("PosY", field_70163_u); tag.setDouble("PosZ", field_70161_v);
        tag.setDouble("Yaw", field_70177_z); tag.setDouble("Pitch", field_70125_A);
        // Vanilla stores the UUID as UUIDMost and UUIDLeast longs.
        tag.func_74778_a("UUID", entityUniqueID.toString());
        return true;
    }

    /** Plain (vanilla readFromNBT): reads what writeToNBTOptional wrote. */
    public void readFromNBT(NBTTagCompound tag) {
        field_70165_t = tag.getDouble("PosX"); field_70163_u = tag.getDouble("PosY"); field_70161_v = tag.getDouble("PosZ");
        field_70177_z = (float) tag.getDouble("Yaw"); field_70125_A = (float) tag.getDouble("Pitch");
        if (tag.func_74764_b("UUID")) entityUniqueID = UUID.fromString(tag.func_74779_i("UUID"));
    }

    @Override public String toString() {
        return getClass().getSimpleName() + "['" + func_70005_c_() + "'/" + entityId + ", dim=" + field_71093_bK
                + ", x=" + field_70165_t + ", y=" + field_70163_u + ", z=" + field_70161_v + "]";
    }
}
