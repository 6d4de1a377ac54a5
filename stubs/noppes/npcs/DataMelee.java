// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.DataMelee): an NPC's melee attack.
package noppes.npcs;

import net.minecraft.nbt.NBTTagCompound;
import noppes.npcs.api.entity.data.INPCMelee;
import noppes.npcs.util.NBTJsonUtil;

public class DataMelee implements INPCMelee {
    public int strength = 5;
    public int range = 2;
    public int knockback = 0;
    public int delay = 20;

    public int getStrength() { return strength; }
    public void setStrength(int strength) { this.strength = strength; }
    public int getRange() { return range; }
    public void setRange(int range) { this.range = range; }
    public int getKnockback() { return knockback; }
    public void setKnockback(int knockback) { this.knockback = knockback; }

    public NBTTagCompound writeToNBT(NBTTagCompound tag) {
        tag.func_74768_a("MeleeStrength", strength);
        tag.func_74768_a("MeleeRange", range);
        tag.func_74768_a("MeleeKnockback", knockback);
        tag.func_74768_a("MeleeDelay", delay);
        return tag;
    }

    public void readFromNBT(NBTTagCompound tag) {
        strength = NBTJsonUtil.getInt(tag, "MeleeStrength", strength);
        range = NBTJsonUtil.getInt(tag, "MeleeRange", range);
        knockback = NBTJsonUtil.getInt(tag, "MeleeKnockback", knockback);
        delay = NBTJsonUtil.getInt(tag, "MeleeDelay", delay);
    }
}
