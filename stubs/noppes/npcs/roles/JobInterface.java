// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.roles.JobInterface): base of an NPC's job.
package noppes.npcs.roles;

import net.minecraft.nbt.NBTTagCompound;
import noppes.npcs.entity.EntityNPCInterface;

public abstract class JobInterface {
    public EntityNPCInterface npc;

    public JobInterface(EntityNPCInterface npc) { this.npc = npc; }

    public abstract NBTTagCompound writeToNBT(NBTTagCompound compound);
    public abstract void readFromNBT(NBTTagCompound compound);
}
