// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.DataAI): an NPC's movement and retaliation settings.
package noppes.npcs;

import net.minecraft.nbt.NBTTagCompound;
import noppes.npcs.api.entity.data.INPCAi;
import noppes.npcs.util.NBTJsonUtil;

public class DataAI implements INPCAi {
    public int movingType = 0;
    public int retaliateType = 0;
    public int wanderingRange = 5;

    public int getMovingType() { return movingType; }
    public void setMovingType(int type) { movingType = type; }
    public void setRetaliateType(int type) { retaliateType = type; }
    public void setWanderingRange(int range) { wanderingRange = Math.max(1, Math.min(50, range)); }

    public NBTTagCompound writeToNBT(NBTTagCompound tag) {
        tag.func_74768_a("MovingType", movingType);
        tag.func_74768_a("RetaliateType", retaliateType);
        tag.func_74768_a("WanderingRange", wanderingRange);
        return tag;
    }

    public void readToNBT(NBTTagCompound tag) {
        movingType = NBTJsonUtil.getInt(tag, "MovingType", movingType);
        retaliateType = NBTJsonUtil.getInt(tag, "RetaliateType", retaliateType);
        wanderingRange = NBTJsonUtil.getInt(tag, "WanderingRange", wanderingRange);
    }
}
