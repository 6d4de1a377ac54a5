// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.wrapper.NPCWrapper): the ICustomNpc of an NPC entity.
package noppes.npcs.api.wrapper;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import noppes.npcs.api.ITimers;
import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.ICustomNpc;
import noppes.npcs.api.entity.IEntityLivingBase;
import noppes.npcs.api.entity.IPlayer;
import noppes.npcs.api.entity.data.IMark;
import noppes.npcs.api.entity.data.INPCAi;
import noppes.npcs.api.entity.data.INPCDisplay;
import noppes.npcs.api.entity.data.INPCInventory;
import noppes.npcs.api.entity.data.INPCStats;
import noppes.npcs.api.handler.data.IDialog;
import noppes.npcs.api.handler.data.IFaction;
import noppes.npcs.controllers.data.Dialog;
import noppes.npcs.controllers.data.DialogOption;
import noppes.npcs.controllers.data.Line;
import noppes.npcs.controllers.data.MarkData;
import noppes.npcs.entity.EntityNPCInterface;

public class NPCWrapper<T extends EntityNPCInterface> extends EntityLivingBaseWrapper<T> implements ICustomNpc<T> {
    public NPCWrapper(T npc) { super(npc); }

    @Override public String getName() { return entity.display.name; }
    @Override public boolean isAlive() { return entity.isAlive(); }
    @Override public void despawn() { entity.delete(); }

    public void setHealth(float health) { entity.health = Math.max(0f, Math.min(health, getMaxHealth())); }
    public float getMaxHealth() { return entity.stats.maxHealth; }
    public boolean isAttacking() { return entity.isAttacking(); }
    public void setAttackTarget(IEntityLivingBase living) {
        entity.attackTarget = living == null ? null : (EntityLivingBase) living.getMCEntity();
    }

    public INPCDisplay getDisplay() { return entity.display; }
    public INPCStats getStats() { return entity.stats; }
    public INPCAi getAi() { return entity.ais; }
    public INPCInventory getInventory() { return entity.inventory; }
    public ITimers getTimers() { return entity.timers; }
    public IFaction getFaction() { return entity.getFaction(); }
    public void setFaction(int id) { entity.setFaction(id); }

    public IEntityLivingBase getOwner() {
        EntityLivingBase owner = entity.getOwner();
        return owner == null ? null : (IEntityLivingBase) NpcAPI.Instance().getIEntity(owner);
    }

    public void say(String message) { entity.saySurrounding(new Line(message)); }
    public void sayTo(IPlayer player, String message) { entity.sayTo((EntityPlayer) player.getMCEntity(), message); }

    public void spawn() {
        if (!entity.field_70170_p.field_72996_f.contains(entity)) entity.field_70170_p.func_72838_d(entity);
    }

    public void setHome(int x, int y, int z) { entity.setHome(x, y, z); }
    public int getHomeX() { return entity.homeX; }
    public int getHomeY() { return entity.homeY; }
    public int getHomeZ() { return entity.homeZ; }

    public IDialog getDialog(int slot) {
        DialogOption option = entity.dialogs.get(slot);
        return option == null ? null : option.getDialog();
    }

    public void setDialog(int slot, IDialog dialog) {
        if (dialog == null) {
            entity.dialogs.remove(slot);
            return;
        }
        DialogOption option = new DialogOption();
        option.slot = slot;
        option.dialogId = dialog.getId();
        option.title = dialog.getName();
        option.optionType = 1;
        entity.dialogs.put(slot, option);
    }

    public IMark addMark(int type) { return MarkData.get(entity).addMark(type); }
}
