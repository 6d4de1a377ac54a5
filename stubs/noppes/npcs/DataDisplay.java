// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.DataDisplay): an NPC's name, title, skin and look.
package noppes.npcs;

import net.minecraft.nbt.NBTTagCompound;
import noppes.npcs.api.entity.data.INPCDisplay;
import noppes.npcs.util.NBTJsonUtil;

public class DataDisplay implements INPCDisplay {
    public String name = "Noppes";
    public String title = "";
    public String url = "";
    public String texture = "customnpcs:textures/entity/humanmale/steve.png";
    public int skinColor = 0xFFFFFF;
    public int showName = 0;
    public int showBossBar = 0;
    public int bossColor = 0;
    public final float[][] modelScale = new float[6][];

    public DataDisplay() {
        for (int i = 0; i < 6; i++) modelScale[i] = new float[] {1f, 1f, 1f};
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public void setSkinUrl(String url) { this.url = url; }
    public void setSkinTexture(String texture) { this.texture = texture; }
    public void setTint(int color) { skinColor = color; }
    public void setShowName(int type) { showName = type; }
    public int getBossbar() { return showBossBar; }
    public void setBossbar(int type) { showBossBar = type; }
    public void setBossColor(int color) { bossColor = color; }

    public void setModelScale(int part, float x, float y, float z) {
        modelScale[part] = new float[] {x, y, z};
    }

    public NBTTagCompound writeToNBT(NBTTagCompound tag) {
        tag.func_74778_a("Name", name);
        tag.func_74778_a("Title", title);
        tag.func_74778_a("SkinUrl", url);
        tag.func_74778_a("Texture", texture);
        tag.func_74768_a("SkinColor", skinColor);
        tag.func_74768_a("ShowName", showName);
        tag.func_74768_a("BossBar", showBossBar);
        tag.func_74768_a("BossColor", bossColor);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            if (i > 0) b.append(';');
            b.append(modelScale[i][0]).append(',').append(modelScale[i][1]).append(',').append(modelScale[i][2]);
        }
        tag.func_74778_a("ModelScale", b.toString());
        return tag;
    }

    public void readToNBT(NBTTagCompound tag) {
        name = NBTJsonUtil.getString(tag, "Name", name);
        title = NBTJsonUtil.getString(tag, "Title", title);
        url = NBTJsonUtil.getString(tag, "SkinUrl", url);
        texture = NBTJsonUtil.getString(tag, "Texture", texture);
        skinColor = NBTJsonUtil.getInt(tag, "SkinColor", skinColor);
        showName = NBTJsonUtil.getInt(tag, "ShowName", showName);
        showBossBar = NBTJsonUtil.getInt(tag, "BossBar", showBossBar);
        bossColor = NBTJsonUtil.getInt(tag, "BossColor", bossColor);
        String scale = NBTJsonUtil.getString(tag, "ModelScale", "");
        if (!scale.isEmpty()) {
            String[] parts = scale.split(";");
            for (int i = 0; i < parts.length && i < 6; i++) {
                String[] v = parts[i].split(",");
                setModelScale(i, Float.parseFloat(v[0]), Float.parseFloat(v[1]), Float.parseFloat(v[2]));
            }
        }
    }
}
