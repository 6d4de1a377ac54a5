// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.NoppesUtilPlayer): only the members TorsaRio CoreMod calls.
package noppes.npcs;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.IPlayer;
import noppes.npcs.api.event.QuestEvent;
import noppes.npcs.controllers.PlayerQuestController;
import noppes.npcs.controllers.data.PlayerData;
import noppes.npcs.controllers.data.PlayerQuestData;
import noppes.npcs.controllers.data.Quest;
import noppes.npcs.controllers.data.QuestData;
import noppes.npcs.util.NBTJsonUtil;

public class NoppesUtilPlayer {
    private static final Random RANDOM = new Random();

    /**
     * Hands in active quest questId when its objectives are met: posts QuestEvent.QuestTurnedInEvent,
     * takes the quest items, moves the quest to finished (now), applies its faction points, gives
     * its reward items (one at random when randomReward) and starts the follow-on quest.
     * Experience rewards are not given on the stand-in.
     */
    public static void questCompletion(EntityPlayer player, int questId) {
        PlayerData pdata = PlayerData.get(player);
        PlayerQuestData data = pdata.questData;
        QuestData qdata = data.activeQuests.get(questId);
        if (qdata == null) return;
        Quest quest = qdata.quest;
        quest.questInterface.questId = quest.id;
        if (!quest.questInterface.isCompleted(player)) return;

        QuestEvent.QuestTurnedInEvent event = new QuestEvent.QuestTurnedInEvent((IPlayer) NpcAPI.Instance().getIEntity(player), quest);
        event.expReward = quest.rewardExp;
        NpcAPI.Instance().events().post(event);

        quest.questInterface.handleComplete(player);
        data.activeQuests.remove(questId);
        data.finishedQuests.put(questId, System.currentTimeMillis());
        quest.factionOptions.addPoints(player);

        List<ItemStack> rewards = new ArrayList<ItemStack>();
        for (int i = 0; i < quest.rewardItems.size; i++) {
            if (!quest.rewardItems.isEmptySlot(i)) rewards.add(quest.rewardItems.items.get(i));
        }
        if (quest.randomReward && !rewards.isEmpty()) {
            ItemStack one = rewards.get(RANDOM.nextInt(rewards.size()));
            rewards.clear();
            rewards.add(one);
        }
        for (ItemStack stack : rewards) {
            player.field_71071_by.func_70441_a(NBTJsonUtil.copyItem(stack));
        }
        pdata.updateClient = true;

        Quest next = quest.getNextQuest();
        if (next != null) PlayerQuestController.addActiveQuest(next, player);
    }
}
