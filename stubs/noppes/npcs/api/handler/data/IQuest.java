// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.handler.data.IQuest): only the members TorsaRio CoreMod calls.
package noppes.npcs.api.handler.data;

import noppes.npcs.api.entity.IPlayer;

public interface IQuest {
    int getId();
    String getName();
    void setName(String name);
    /** 0 item, 1 dialog, 2 kill, 3 location, 4 area kill, 5 manual. */
    int getType();
    void setType(int type);
    String getNpcName();
    void setNpcName(String name);
    IQuestObjective[] getObjectives(IPlayer player);
    IQuest getNextQuest();
}
