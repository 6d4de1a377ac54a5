// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.roles.RoleTrader): 18 trades; slot i costs currency slots i and i+18 and sells sold slot i.
package noppes.npcs.roles;

import net.minecraft.nbt.NBTTagCompound;
import noppes.npcs.NpcMiscInventory;
import noppes.npcs.entity.EntityNPCInterface;

public class RoleTrader extends RoleInterface {
    public NpcMiscInventory inventoryCurrency = new NpcMiscInventory(36);
    public NpcMiscInventory inventorySold = new NpcMiscInventory(18);
    public boolean ignoreDamage = false;
    public boolean ignoreNBT = false;
    public boolean toSave = false;
    public String marketName = "";

    public RoleTrader(EntityNPCInterface npc) { super(npc); }

    public NBTTagCompound writeToNBT(NBTTagCompound compound) {
        compound.func_74782_a("TraderCurrency", inventoryCurrency.getToNBT());
        compound.func_74782_a("TraderSold", inventorySold.getToNBT());
        compound.func_74757_a("TraderIgnoreDamage", ignoreDamage);
        compound.func_74757_a("TraderIgnoreNBT", ignoreNBT);
        compound.func_74778_a("TraderMarket", marketName);
        return compound;
    }

    public void readFromNBT(NBTTagCompound compound) {
        inventoryCurrency.setFromNBT(compound.func_74775_l("TraderCurrency"));
        inventorySold.setFromNBT(compound.func_74775_l("TraderSold"));
        ignoreDamage = compound.func_74767_n("TraderIgnoreDamage");
        ignoreNBT = compound.func_74767_n("TraderIgnoreNBT");
        marketName = compound.func_74779_i("TraderMarket");
    }
}
