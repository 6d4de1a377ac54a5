// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.quests.QuestKill): kill (type 2) and area kill (type 4) quests.
package noppes.npcs.quests;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import net.minecraft.entity.player.EntityPlayer;
import noppes.npcs.api.handler.data.IQuestObjective;
import noppes.npcs.controllers.data.QuestData;

public class QuestKill extends QuestInterface {
    /** Target name to number of kills needed. */
    public TreeMap<String, Integer> targets = new TreeMap<String, Integer>();

    public int getKilled(QuestData data, String name) {
        Integer k = data.killed.get(name);
        return k == null ? 0 : k;
    }

    @Override
    public boolean isCompleted(EntityPlayer player) {
        QuestData data = data(player);
        if (data == null) return false;
        for (Map.Entry<String, Integer> e : targets.entrySet()) {
            if (getKilled(data, e.getKey()) < e.getValue()) return false;
        }
        return true;
    }

    @Override
    public IQuestObjective[] getObjectives(EntityPlayer player) {
        final QuestData data = data(player);
        List<IQuestObjective> list = new ArrayList<IQuestObjective>();
        for (final Map.Entry<String, Integer> e : targets.entrySet()) {
            list.add(new QuestObjective() {
                public int getProgress() { return data == null ? 0 : getKilled(data, e.getKey()); }
                public int getMaxProgress() { return e.getValue(); }
                public String getText() { return e.getKey() + ": " + getProgress() + "/" + getMaxProgress(); }
                @Override public void setProgress(int progress) {
                    if (data == null) return;
                    data.killed.put(e.getKey(), Math.max(0, Math.min(progress, e.getValue())));
                }
            });
        }
        return list.toArray(new IQuestObjective[0]);
    }
}
