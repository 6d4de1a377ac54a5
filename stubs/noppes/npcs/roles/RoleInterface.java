// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.roles.RoleInterface): base of an NPC's role.
package noppes.npcs.roles;

import net.minecraft.nbt.NBTTagCompound;
import noppes.npcs.entity.EntityNPCInterface;

public abstract class RoleInterface {
    public EntityNPCInterface npc;

    public RoleInterface(EntityNPCInterface npc) { this.npc = npc; }

    public abstract NBTTagCompound writeToNBT(NBTTagCompound compound);
    public abstract void readFromNBT(NBTTagCompound compound);
}
