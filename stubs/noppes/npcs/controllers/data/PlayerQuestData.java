// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.controllers.data.PlayerQuestData): a player's active and finished quests.
package noppes.npcs.controllers.data;

import java.util.ArrayList;
import java.util.HashMap;
import net.minecraft.entity.player.EntityPlayer;
import noppes.npcs.NoppesUtilPlayer;
import noppes.npcs.constants.EnumQuestCompletion;

public class PlayerQuestData {
    private final PlayerData parent;
    public final HashMap<Integer, QuestData> activeQuests = new HashMap<Integer, QuestData>();
    /** Quest id to System.currentTimeMillis() of its completion. */
    public final HashMap<Integer, Long> finishedQuests = new HashMap<Integer, Long>();

    public PlayerQuestData(PlayerData parent) { this.parent = parent; }

    /**
     * Re-checks the player's active quests of the given type (-1: all): each one whose objectives
     * are met is marked completed, and quests completed instantly are handed in.
     * Returns whether any quest became completed.
     */
    public boolean checkQuestCompletion(EntityPlayer player, int type) {
        boolean changed = false;
        for (QuestData data : new ArrayList<QuestData>(activeQuests.values())) {
            if (type >= 0 && data.quest.type != type) continue;
            if (data.quest.questInterface.isCompleted(player)) {
                if (!data.isCompleted) {
                    data.isCompleted = true;
                    changed = true;
                    parent.updateClient = true;
                }
                if (data.quest.completion == EnumQuestCompletion.Instant) {
                    NoppesUtilPlayer.questCompletion(player, data.quest.id);
                }
            } else {
                data.isCompleted = false;
            }
        }
        return changed;
    }
}
