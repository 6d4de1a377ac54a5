// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.quests.QuestInterface): what a quest type checks on the player's progress.
package noppes.npcs.quests;

import net.minecraft.entity.player.EntityPlayer;
import noppes.npcs.api.handler.data.IQuestObjective;
import noppes.npcs.controllers.data.PlayerData;
import noppes.npcs.controllers.data.QuestData;

public class QuestInterface {
    public int questId;

    /** The player's progress on this quest, or null when it is not active. */
    protected QuestData data(EntityPlayer player) {
        return PlayerData.get(player).questData.activeQuests.get(questId);
    }

    /**
     * Always false in this stub. In CustomNPCs, each quest type's class decides.
     */
    public boolean isCompleted(EntityPlayer player) { return false; }

    /** Called when the player hands the quest in. */
    public void handleComplete(EntityPlayer player) {}

    public IQuestObjective[] getObjectives(EntityPlayer player) { return new IQuestObjective[0]; }
}
