// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.entity.IPlayer): only the members TorsaRio CoreMod calls.
package noppes.npcs.api.entity;

import net.minecraft.entity.player.EntityPlayerMP;
import noppes.npcs.api.handler.data.IQuest;

public interface IPlayer<T extends EntityPlayerMP> extends IEntityLivingBase<T> {
    T getMCEntity();
    int getFactionPoints(int faction);
    void addFactionPoints(int faction, int points);
    IQuest[] getActiveQuests();
    boolean hasActiveQuest(int id);
    boolean hasFinishedQuest(int id);
    /** Posts QuestEvent.QuestStartEvent; unless cancelled the quest becomes active. */
    void startQuest(int id);
    void removeQuest(int id);
}
