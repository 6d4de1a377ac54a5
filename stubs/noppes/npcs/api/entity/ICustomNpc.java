// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.entity.ICustomNpc): only the members TorsaRio CoreMod calls.
package noppes.npcs.api.entity;

import net.minecraft.entity.EntityCreature;
import noppes.npcs.api.ITimers;
import noppes.npcs.api.entity.data.IMark;
import noppes.npcs.api.entity.data.INPCAi;
import noppes.npcs.api.entity.data.INPCDisplay;
import noppes.npcs.api.entity.data.INPCInventory;
import noppes.npcs.api.entity.data.INPCStats;
import noppes.npcs.api.handler.data.IDialog;
import noppes.npcs.api.handler.data.IFaction;

public interface ICustomNpc<T extends EntityCreature> extends IEntityLiving<T> {
    T getMCEntity();
    void setHealth(float health);
    float getMaxHealth();
    INPCDisplay getDisplay();
    INPCStats getStats();
    INPCAi getAi();
    INPCInventory getInventory();
    ITimers getTimers();
    IFaction getFaction();
    void setFaction(int id);
    IEntityLivingBase getOwner();
    void say(String message);
    void sayTo(IPlayer player, String message);
    /** Adds the NPC to its world. */
    void spawn();
    void setHome(int x, int y, int z);
    int getHomeX();
    int getHomeY();
    int getHomeZ();
    IDialog getDialog(int slot);
    void setDialog(int slot, IDialog dialog);
    IMark addMark(int type);
}
