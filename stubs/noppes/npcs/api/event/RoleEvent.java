// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.event.RoleEvent): only the events and fields TorsaRio CoreMod uses.
package noppes.npcs.api.event;

import net.minecraftforge.fml.common.eventhandler.Cancelable;
import noppes.npcs.api.entity.ICustomNpc;
import noppes.npcs.api.entity.IPlayer;

@Cancelable
public class RoleEvent extends CustomNPCsEvent {
    public final ICustomNpc npc;
    public final IPlayer player;

    public RoleEvent(IPlayer player, ICustomNpc npc) { this.player = player; this.npc = npc; }

    /** The player hires the follower npc; cancelling stops the hire. */
    public static class FollowerHireEvent extends RoleEvent {
        public int days;

        public FollowerHireEvent(IPlayer player, ICustomNpc npc, int days) { super(player, npc); this.days = days; }
    }
}
