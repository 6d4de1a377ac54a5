// Stand-in for CustomNPCs 1.12.2: one objective line of a quest as CustomNPCs reports it ("text: progress/max").
package noppes.npcs.quests;

import noppes.npcs.api.handler.data.IQuestObjective;

public abstract class QuestObjective implements IQuestObjective {
    public boolean isCompleted() { return getProgress() >= getMaxProgress(); }
    public void setProgress(int progress) {
        throw new UnsupportedOperationException("Progress of this objective cannot be set");
    }
}
