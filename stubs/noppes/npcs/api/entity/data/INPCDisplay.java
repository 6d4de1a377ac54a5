// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.entity.data.INPCDisplay): only the members TorsaRio CoreMod calls.
package noppes.npcs.api.entity.data;

public interface INPCDisplay {
    String getName();
    void setName(String name);
    String getTitle();
    void setTitle(String title);
    void setSkinUrl(String url);
    void setSkinTexture(String texture);
    void setTint(int color);
    void setShowName(int type);
    int getBossbar();
    void setBossbar(int type);
    void setBossColor(int color);
    /** part 0 head, 1 body, 2 arm left, 3 arm right, 4 leg left, 5 leg right. */
    void setModelScale(int part, float x, float y, float z);
}
