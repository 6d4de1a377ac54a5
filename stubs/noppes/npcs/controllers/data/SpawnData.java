// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.controllers.data.SpawnData): one natural-spawn entry (an NPC clone and its weight).
package noppes.npcs.controllers.data;

import net.minecraft.nbt.NBTTagCompound;

public class SpawnData {
    public int id = -1;
    public String name = "";
    public int itemWeight = 10;
    /** The NPC's spawn data (see EntityNPCInterface.writeSpawnData). */
    public NBTTagCompound compound1 = new NBTTagCompound();
}
