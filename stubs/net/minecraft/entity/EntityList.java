// Stand-in for Minecraft 1.12.2 (net.minecraft.entity.EntityList): only createEntityFromNBT, which the stand-in
// structure templates use to put saved entities back.
package net.minecraft.entity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityList {
    /** A new entity of the class named by the tag's "id" (through its (World) constructor) with the tag read
     *  into it; null when the class is unknown or cannot be built. The entity is not spawned. */
    public static Entity createEntityFromNBT(NBTTagCompound tag, World world) {
        try {
            // Reads id as a class name; vanilla looks it up as a registry name.
            Class<?> cls = Class.forName(tag.func_74779_i("id"));
            Entity e = (Entity) cls.getConstructor(World.class).newInstance(world);
            e.readFromNBT(tag);
            return e;
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
