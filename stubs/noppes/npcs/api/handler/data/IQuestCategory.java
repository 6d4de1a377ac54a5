// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.handler.data.IQuestCategory): only the members TorsaRio CoreMod calls.
package noppes.npcs.api.handler.data;

import java.util.List;

public interface IQuestCategory {
    List<IQuest> quests();
}
