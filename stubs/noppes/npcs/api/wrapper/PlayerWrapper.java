// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.wrapper.PlayerWrapper): an IPlayer over a player, backed by their PlayerData.
package noppes.npcs.api.wrapper;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import noppes.npcs.api.entity.IPlayer;
import noppes.npcs.api.handler.data.IQuest;
import noppes.npcs.controllers.PlayerQuestController;
import noppes.npcs.controllers.QuestController;
import noppes.npcs.controllers.data.PlayerData;
import noppes.npcs.controllers.data.Quest;
import noppes.npcs.controllers.data.QuestData;

public class PlayerWrapper<T extends EntityPlayerMP> extends EntityLivingBaseWrapper<T> implements IPlayer<T> {
    public PlayerWrapper(T player) { super(player); }

    private PlayerData data() { return PlayerData.get((EntityPlayer) entity); }

    public int getFactionPoints(int faction) { return data().factionData.getFactionPoints(faction); }
    public void addFactionPoints(int faction, int points) {
        data().factionData.increasePoints(faction, points);
        data().updateClient = true;
    }

    public IQuest[] getActiveQuests() {
        List<IQuest> list = new ArrayList<IQuest>();
        for (QuestData d : data().questData.activeQuests.values()) list.add(d.quest);
        return list.toArray(new IQuest[0]);
    }

    public boolean hasActiveQuest(int id) { return data().questData.activeQuests.containsKey(id); }
    public boolean hasFinishedQuest(int id) { return data().questData.finishedQuests.containsKey(id); }

    public void startQuest(int id) {
        Quest quest = QuestController.instance.quests.get(id);
        if (quest != null) PlayerQuestController.addActiveQuest(quest, (EntityPlayer) entity);
    }

    public void removeQuest(int id) {
        PlayerData d = data();
        d.questData.activeQuests.remove(id);
        d.questData.finishedQuests.remove(id);
        d.updateClient = true;
    }
}
