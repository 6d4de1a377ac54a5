// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.controllers.data.QuestData): one active quest of a player and its progress.
package noppes.npcs.controllers.data;

import java.util.HashMap;

public class QuestData {
    public Quest quest;
    public boolean isCompleted = false;
    /** Kill counts by target name (QuestKill). */
    public final HashMap<String, Integer> killed = new HashMap<String, Integer>();
    /** Found flags of location 1..3 (QuestLocation), index 0..2. */
    public final boolean[] found = new boolean[3];

    public QuestData(Quest quest) { this.quest = quest; }
}
