// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.entity.data.INPCAi): only the members TorsaRio CoreMod calls.
package noppes.npcs.api.entity.data;

public interface INPCAi {
    /** 0 standing, 1 wandering, 2 moving path. */
    int getMovingType();
    void setMovingType(int type);
    void setRetaliateType(int type);
    void setWanderingRange(int range);
}
