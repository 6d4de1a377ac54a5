// Stand-in for Minecraft 1.12.2 (net.minecraft.world.Teleporter): only the members TorsaRio CoreMod calls,
// plus placeInPortal that PlayerList.transferPlayerToDimension uses.
package net.minecraft.world;

import net.minecraft.entity.Entity;

public class Teleporter {
    /** world: the destination world */
    protected final WorldServer field_85192_a;

    public Teleporter(WorldServer world) { this.field_85192_a = world; }

    /** placeInPortal: place the entity at an existing portal, building one first when there is none. */
    public void placeInPortal(Entity entity, float rotationYaw) {
        if (!func_180620_b(entity, rotationYaw)) {
            func_85188_a(entity);
            func_180620_b(entity, rotationYaw);
        }
    }

    /** placeInExistingPortal: the stand-in has no portals; the entity keeps its position. */
    public boolean func_180620_b(Entity entity, float rotationYaw) { return true; }

    /** makePortal: the stand-in builds nothing. */
    public boolean func_85188_a(Entity entity) { return true; }

    /** removeStalePortalLocations */
    public void func_85189_a(long worldTime) {}
}
