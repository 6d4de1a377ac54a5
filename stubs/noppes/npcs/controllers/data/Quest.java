// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.controllers.data.Quest): only the members TorsaRio CoreMod calls.
package noppes.npcs.controllers.data;

import net.minecraft.entity.player.EntityPlayer;
import noppes.npcs.NpcMiscInventory;
import noppes.npcs.api.entity.IPlayer;
import noppes.npcs.api.handler.data.IQuest;
import noppes.npcs.api.handler.data.IQuestObjective;
import noppes.npcs.constants.EnumQuestCompletion;
import noppes.npcs.constants.EnumQuestRepeat;
import noppes.npcs.controllers.QuestController;
import noppes.npcs.quests.QuestInterface;
import noppes.npcs.quests.QuestItem;
import noppes.npcs.quests.QuestKill;
import noppes.npcs.quests.QuestLocation;

public class Quest implements IQuest {
    public int id = -1;
    public int type = 0;
    public EnumQuestRepeat repeat = EnumQuestRepeat.NONE;
    public EnumQuestCompletion completion = EnumQuestCompletion.Npc;
    public String title = "default";
    public QuestCategory category;
    public String logText = "";
    public String completeText = "";
    public String completerNpc = "";
    public int nextQuestid = -1;
    public String nextQuestTitle = "";
    public NpcMiscInventory rewardItems = new NpcMiscInventory(9);
    public boolean randomReward = false;
    public int rewardExp = 0;
    public String command = "";
    public FactionOptions factionOptions = new FactionOptions();
    public QuestInterface questInterface = new QuestItem();

    public Quest(QuestCategory category) {
        this.category = category;
        questInterface.questId = id;
    }

    /** 0 item, 1 dialog, 2 kill, 3 location, 4 area kill, 5 manual: replaces questInterface. */
    public void setType(int type) {
        this.type = type;
        switch (type) {
            case 0: questInterface = new QuestItem(); break;
            case 2:
            case 4: questInterface = new QuestKill(); break;
            case 3: questInterface = new QuestLocation(); break;
            // In this stub, dialog (1) and manual (5) quests get the bare QuestInterface and never
            // complete, unlike CustomNPCs, which gives each its own class.
            default: questInterface = new QuestInterface(); break;
        }
        questInterface.questId = id;
    }

    public int getId() { return id; }
    public String getName() { return title; }
    public void setName(String name) { title = name; }
    public int getType() { return type; }
    public String getNpcName() { return completerNpc; }
    public void setNpcName(String name) { completerNpc = name; }

    public IQuestObjective[] getObjectives(IPlayer player) {
        questInterface.questId = id;
        return questInterface.getObjectives((EntityPlayer) player.getMCEntity());
    }

    public Quest getNextQuest() { return QuestController.instance.quests.get(nextQuestid); }

    @Override public String toString() { return "Quest[" + id + ":" + title + "]"; }
}
