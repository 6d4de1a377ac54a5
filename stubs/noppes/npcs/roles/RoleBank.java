// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.roles.RoleBank): the NPC opens bank bankId.
package noppes.npcs.roles;

import net.minecraft.nbt.NBTTagCompound;
import noppes.npcs.entity.EntityNPCInterface;

public class RoleBank extends RoleInterface {
    public int bankId = -1;

    public RoleBank(EntityNPCInterface npc) { super(npc); }

    public NBTTagCompound writeToNBT(NBTTagCompound compound) {
        compound.func_74768_a("RoleBankID", bankId);
        return compound;
    }

    public void readFromNBT(NBTTagCompound compound) { bankId = compound.func_74762_e("RoleBankID"); }
}
