// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.DataAdvanced): an NPC's role and job types, faction behaviour and kill points.
package noppes.npcs;

import net.minecraft.nbt.NBTTagCompound;
import noppes.npcs.controllers.data.FactionOptions;
import noppes.npcs.util.NBTJsonUtil;

public class DataAdvanced {
    /** 0 none, 1 trader, 2 follower, 3 bank. */
    public int role = 0;
    /** 0 none, ..., 3 guard. */
    public int job = 0;
    public boolean attackOtherFactions = false;
    public boolean defendFaction = false;
    /** Points a killer of this NPC gets (or loses). */
    public FactionOptions factions = new FactionOptions();

    public NBTTagCompound writeToNBT(NBTTagCompound tag) {
        tag.func_74768_a("Role", role);
        tag.func_74768_a("NpcJob", job);
        tag.func_74757_a("AttackOtherFactions", attackOtherFactions);
        tag.func_74757_a("DefendFaction", defendFaction);
        tag.func_74782_a("FactionPoints", factions.writeToNBT(new NBTTagCompound()));
        return tag;
    }

    public void readToNBT(NBTTagCompound tag) {
        role = NBTJsonUtil.getInt(tag, "Role", role);
        job = NBTJsonUtil.getInt(tag, "NpcJob", job);
        attackOtherFactions = NBTJsonUtil.getBoolean(tag, "AttackOtherFactions", attackOtherFactions);
        defendFaction = NBTJsonUtil.getBoolean(tag, "DefendFaction", defendFaction);
        if (tag.func_74764_b("FactionPoints")) factions.readFromNBT(tag.func_74775_l("FactionPoints"));
    }
}
