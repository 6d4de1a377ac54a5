// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.entity.data.INPCMelee): only the members TorsaRio CoreMod calls.
package noppes.npcs.api.entity.data;

public interface INPCMelee {
    int getStrength();
    void setStrength(int strength);
    int getRange();
    void setRange(int range);
    int getKnockback();
    void setKnockback(int knockback);
}
