// Stand-in for WorldEdit 6 for Forge (com.sk89q.worldedit.forge.ForgeWorldEdit): only the members
// TorsaRio CoreMod calls.
package com.sk89q.worldedit.forge;

import net.minecraft.world.World;

public class ForgeWorldEdit {

    public static ForgeWorldEdit inst = new ForgeWorldEdit();

    /** WorldEdit's view of the Minecraft world. */
    public ForgeWorld getWorld(World world) {
        return new ForgeWorld(world);
    }
}
