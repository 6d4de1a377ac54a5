// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.event.QuestEvent): only the events and fields TorsaRio CoreMod uses.
package noppes.npcs.api.event;

import net.minecraftforge.fml.common.eventhandler.Cancelable;
import noppes.npcs.api.entity.IPlayer;
import noppes.npcs.api.handler.data.IQuest;

public class QuestEvent extends CustomNPCsEvent {
    public final IQuest quest;
    public final IPlayer player;

    public QuestEvent(IPlayer player, IQuest quest) { this.player = player; this.quest = quest; }

    /** The player is about to take quest; cancelling refuses it. */
    @Cancelable
    public static class QuestStartEvent extends QuestEvent {
        public QuestStartEvent(IPlayer player, IQuest quest) { super(player, quest); }
    }

    /** The player handed quest in. */
    public static class QuestTurnedInEvent extends QuestEvent {
        public int expReward;

        public QuestTurnedInEvent(IPlayer player, IQuest quest) { super(player, quest); }
    }
}
