// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.entity.data.INPCDisplay): only the members TorsaRio CoreMod calls.
package noppes.npcs.api.entity.data;

public interface INPCDisplay {
    String getName();
    void setName(String name);
    String getTitle();
    void setTitle(String title);
    String getSkinUrl();
    void setSkinUrl(String url);
    String getSkinTexture();
    void setSkinTexture(String texture);
    int getTint();
    void setTint(int color);
    int getShowName();
    void setShowName(int type);
    int getBossbar();
    void setBossbar(int type);
    int getBossColor();
    void setBossColor(int color);
    /** part 0 head, 1 body, 2 arm left, 3 arm right, 4 leg left, 5 leg right. */
    void setModelScale(int part, float x, float y, float z);
    float[] getModelScale(int part);
}
