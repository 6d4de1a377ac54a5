// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.controllers.data.QuestCategory): a named group of quests.
package noppes.npcs.controllers.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import noppes.npcs.api.handler.data.IQuest;
import noppes.npcs.api.handler.data.IQuestCategory;

public class QuestCategory implements IQuestCategory {
    public int id = -1;
    public String title = "";
    public HashMap<Integer, Quest> quests = new HashMap<Integer, Quest>();

    public List<IQuest> quests() { return new ArrayList<IQuest>(quests.values()); }
}
