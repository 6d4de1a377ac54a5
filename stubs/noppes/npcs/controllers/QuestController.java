// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.controllers.QuestController): quest categories and quests by id, in memory.
package noppes.npcs.controllers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import noppes.npcs.api.handler.IQuestHandler;
import noppes.npcs.api.handler.data.IQuest;
import noppes.npcs.api.handler.data.IQuestCategory;
import noppes.npcs.controllers.data.Quest;
import noppes.npcs.controllers.data.QuestCategory;

public class QuestController implements IQuestHandler {
    public static QuestController instance = new QuestController();

    public HashMap<Integer, QuestCategory> categories = new HashMap<Integer, QuestCategory>();
    public HashMap<Integer, Quest> quests = new HashMap<Integer, Quest>();

    private int unused(HashMap<Integer, ?> map) {
        int id = 0;
        while (map.containsKey(id)) id++;
        return id;
    }

    /** Stores category under its id (a free one when negative); an existing category keeps its quests. */
    public void saveCategory(QuestCategory category) {
        if (category.id < 0) category.id = unused(categories);
        QuestCategory old = categories.get(category.id);
        if (old != null && old != category) {
            old.title = category.title;
            return;
        }
        categories.put(category.id, category);
    }

    /** Stores quest in category under its id (a free one when negative). */
    public void saveQuest(QuestCategory category, Quest quest) {
        if (category == null) return;
        if (quest.id < 0) quest.id = unused(quests);
        Quest old = quests.get(quest.id);
        if (old != null && old.category != null && old.category != category) old.category.quests.remove(quest.id);
        quest.category = category;
        quest.questInterface.questId = quest.id;
        category.quests.put(quest.id, quest);
        quests.put(quest.id, quest);
    }

    public void removeQuest(Quest quest) {
        if (quest == null) return;
        quests.remove(quest.id);
        if (quest.category != null) quest.category.quests.remove(quest.id);
    }

    public IQuest get(int id) { return quests.get(id); }

    public List<IQuestCategory> categories() { return new ArrayList<IQuestCategory>(categories.values()); }
}
