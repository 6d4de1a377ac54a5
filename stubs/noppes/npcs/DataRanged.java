// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.DataRanged): an NPC's ranged attack and its sounds.
package noppes.npcs;

import net.minecraft.nbt.NBTTagCompound;
import noppes.npcs.api.entity.data.INPCRanged;
import noppes.npcs.util.NBTJsonUtil;

public class DataRanged implements INPCRanged {
    public final String[] sounds = {"", "", ""};
    public int strength = 4;
    public int range = 15;

    public String getSound(int type) {
        String s = sounds[type];
        return s == null || s.isEmpty() ? null : s;
    }

    public void setSound(int type, String sound) { sounds[type] = sound == null ? "" : sound; }

    public NBTTagCompound writeToNBT(NBTTagCompound tag) {
        tag.func_74778_a("FiringSound", sounds[0]);
        tag.func_74778_a("HitSound", sounds[1]);
        tag.func_74778_a("GroundSound", sounds[2]);
        tag.func_74768_a("RangedStrength", strength);
        tag.func_74768_a("RangedRange", range);
        return tag;
    }

    public void readFromNBT(NBTTagCompound tag) {
        sounds[0] = NBTJsonUtil.getString(tag, "FiringSound", sounds[0]);
        sounds[1] = NBTJsonUtil.getString(tag, "HitSound", sounds[1]);
        sounds[2] = NBTJsonUtil.getString(tag, "GroundSound", sounds[2]);
        strength = NBTJsonUtil.getInt(tag, "RangedStrength", strength);
        range = NBTJsonUtil.getInt(tag, "RangedRange", range);
    }
}
