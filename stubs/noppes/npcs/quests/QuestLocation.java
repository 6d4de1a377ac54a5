// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.quests.QuestLocation): find up to three named locations.
package noppes.npcs.quests;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.player.EntityPlayer;
import noppes.npcs.api.handler.data.IQuestObjective;
import noppes.npcs.controllers.data.QuestData;

public class QuestLocation extends QuestInterface {
    public String location = "";
    public String location2 = "";
    public String location3 = "";

    private String name(int index) {
        return index == 1 ? location : index == 2 ? location2 : location3;
    }

    /** Whether location index (1..3) is found in data. */
    public boolean getFound(QuestData data, int index) {
        if (index < 1 || index > 3) return false;
        return data.found[index - 1];
    }

    /** Marks every unfound location called name as found; false when none matched. */
    public boolean setFound(QuestData data, String name) {
        boolean any = false;
        for (int i = 1; i <= 3; i++) {
            String loc = name(i);
            if (loc != null && !loc.isEmpty() && loc.equals(name) && !data.found[i - 1]) {
                data.found[i - 1] = true;
                any = true;
            }
        }
        return any;
    }

    @Override
    public boolean isCompleted(EntityPlayer player) {
        QuestData data = data(player);
        if (data == null) return false;
        for (int i = 1; i <= 3; i++) {
            String loc = name(i);
            if (loc != null && !loc.isEmpty() && !data.found[i - 1]) return false;
        }
        return true;
    }

    @Override
    public IQuestObjective[] getObjectives(EntityPlayer player) {
        final QuestData data = data(player);
        List<IQuestObjective> list = new ArrayList<IQuestObjective>();
        for (int i = 1; i <= 3; i++) {
            final String loc = name(i);
            final int index = i;
            if (loc == null || loc.isEmpty()) continue;
            list.add(new QuestObjective() {
                public int getProgress() { return data != null && data.found[index - 1] ? 1 : 0; }
                public int getMaxProgress() { return 1; }
                public String getText() { return loc + ": " + (getProgress() == 1 ? "Found" : "Not Found"); }
                @Override public void setProgress(int progress) {
                    if (data != null) data.found[index - 1] = progress > 0;
                }
            });
        }
        return list.toArray(new IQuestObjective[0]);
    }
}
