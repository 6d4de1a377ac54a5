// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.DataStats): an NPC's health, resistances, regeneration, respawning and attacks.
package noppes.npcs;

import net.minecraft.nbt.NBTTagCompound;
import noppes.npcs.api.entity.data.INPCMelee;
import noppes.npcs.api.entity.data.INPCRanged;
import noppes.npcs.api.entity.data.INPCStats;
import noppes.npcs.util.NBTJsonUtil;

public class DataStats implements INPCStats {
    public int maxHealth = 20;
    /** melee, ranged, explosion, knockback: 1.0 normal, 2.0 immune. */
    public final float[] resistances = {1f, 1f, 1f, 1f};
    public int aggroRange = 16;
    public int healthRegen = 1;
    public int combatRegen = 0;
    public int respawnTime = 20;
    /** 0 yes, 1 day, 2 night, 3 no, 4 naturally despawn. */
    public int spawnCycle = 0;
    public final DataMelee melee = new DataMelee();
    public final DataRanged ranged = new DataRanged();

    public int getMaxHealth() { return maxHealth; }
    public void setMaxHealth(int maxHealth) { this.maxHealth = maxHealth; }
    public float getResistance(int type) { return resistances[type]; }
    public void setResistance(int type, float value) { resistances[type] = Math.max(0f, Math.min(2f, value)); }
    public int getAggroRange() { return aggroRange; }
    public void setAggroRange(int range) { aggroRange = range; }
    public int getHealthRegen() { return healthRegen; }
    public void setHealthRegen(int regen) { healthRegen = regen; }
    public int getCombatRegen() { return combatRegen; }
    public void setCombatRegen(int regen) { combatRegen = regen; }
    public int getRespawnType() { return spawnCycle; }
    public void setRespawnType(int type) { spawnCycle = type; }
    public INPCMelee getMelee() { return melee; }
    public INPCRanged getRanged() { return ranged; }

    public NBTTagCompound writeToNBT(NBTTagCompound tag) {
        tag.func_74768_a("MaxHealth", maxHealth);
        for (int i = 0; i < 4; i++) NBTJsonUtil.setFloat(tag, "Resistance" + i, resistances[i]);
        tag.func_74768_a("AggroRange", aggroRange);
        tag.func_74768_a("HealthRegen", healthRegen);
        tag.func_74768_a("CombatRegen", combatRegen);
        tag.func_74768_a("RespawnTime", respawnTime);
        tag.func_74768_a("SpawnCycle", spawnCycle);
        melee.writeToNBT(tag);
        ranged.writeToNBT(tag);
        return tag;
    }

    public void readToNBT(NBTTagCompound tag) {
        maxHealth = NBTJsonUtil.getInt(tag, "MaxHealth", maxHealth);
        for (int i = 0; i < 4; i++) resistances[i] = NBTJsonUtil.getFloat(tag, "Resistance" + i, resistances[i]);
        aggroRange = NBTJsonUtil.getInt(tag, "AggroRange", aggroRange);
        healthRegen = NBTJsonUtil.getInt(tag, "HealthRegen", healthRegen);
        combatRegen = NBTJsonUtil.getInt(tag, "CombatRegen", combatRegen);
        respawnTime = NBTJsonUtil.getInt(tag, "RespawnTime", respawnTime);
        spawnCycle = NBTJsonUtil.getInt(tag, "SpawnCycle", spawnCycle);
        melee.readFromNBT(tag);
        ranged.readFromNBT(tag);
    }
}
