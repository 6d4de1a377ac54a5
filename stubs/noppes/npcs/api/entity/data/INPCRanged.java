// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.entity.data.INPCRanged): only the members TorsaRio CoreMod calls.
package noppes.npcs.api.entity.data;

public interface INPCRanged {
    /** type 0 fired, 1 hit, 2 ground; null when unset. */
    String getSound(int type);
    void setSound(int type, String sound);
}
