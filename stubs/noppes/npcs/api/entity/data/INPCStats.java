// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.entity.data.INPCStats): only the members TorsaRio CoreMod calls.
package noppes.npcs.api.entity.data;

public interface INPCStats {
    int getMaxHealth();
    void setMaxHealth(int maxHealth);
    /** type 0 melee, 1 ranged, 2 explosion, 3 knockback; 1.0 is normal, 2.0 immune. */
    float getResistance(int type);
    void setResistance(int type, float value);
    int getAggroRange();
    void setAggroRange(int range);
    int getHealthRegen();
    void setHealthRegen(int regen);
    int getCombatRegen();
    void setCombatRegen(int regen);
    /** 0 yes, 1 day, 2 night, 3 no, 4 naturally despawn. */
    int getRespawnType();
    void setRespawnType(int type);
    INPCMelee getMelee();
    INPCRanged getRanged();
}
