// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.controllers.PlayerQuestController): only the members TorsaRio CoreMod calls.
package noppes.npcs.controllers;

import net.minecraft.entity.player.EntityPlayer;
import noppes.npcs.controllers.data.PlayerQuestData;
import noppes.npcs.controllers.data.PlayerData;
import noppes.npcs.controllers.data.Quest;
import noppes.npcs.controllers.data.QuestData;
import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.IPlayer;
import noppes.npcs.api.event.QuestEvent;

public class PlayerQuestController {
    /** Repeat cooldown of each repeat type, in ms (MC day = 20 minutes). */
    public static long cooldown(Quest quest) {
        switch (quest.repeat) {
            case MCDAILY: return 1200000L;
            case MCWEEKLY: return 8400000L;
            case RLDAILY: return 86400000L;
            case RLWEEKLY: return 604800000L;
            default: return 0L;
        }
    }

    /** False when the quest does not exist, is active, or is finished and not yet repeatable. */
    public static boolean canQuestBeAccepted(EntityPlayer player, int id) {
        Quest quest = QuestController.instance.quests.get(id);
        if (quest == null) return false;
        PlayerQuestData data = PlayerData.get(player).questData;
        if (data.activeQuests.containsKey(id)) return false;
        Long done = data.finishedQuests.get(id);
        if (done == null) return true;
        switch (quest.repeat) {
            case NONE: return false;
            case REPEATABLE: return true;
            // The stub measures every repeat type in real milliseconds, unlike CustomNPCs, which
            // times MCDAILY and MCWEEKLY in world ticks.
            default: return System.currentTimeMillis() - done >= cooldown(quest);
        }
    }

    /**
     * Starts quest for player: posts QuestEvent.QuestStartEvent on NpcAPI.Instance().events() and,
     * unless it is cancelled, makes the quest active. Returns whether it became active.
     */
    public static boolean addActiveQuest(Quest quest, EntityPlayer player) {
        if (quest == null || !canQuestBeAccepted(player, quest.id)) return false;
        IPlayer iplayer = (IPlayer) NpcAPI.Instance().getIEntity(player);
        QuestEvent.QuestStartEvent event = new QuestEvent.QuestStartEvent(iplayer, quest);
        NpcAPI.Instance().events().post(event);
        if (event.isCanceled()) return false;
        PlayerData data = PlayerData.get(player);
        data.questData.activeQuests.put(quest.id, new QuestData(quest));
        data.updateClient = true;
        data.questData.checkQuestCompletion(player, quest.type);
        return true;
    }
}
