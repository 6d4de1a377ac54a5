// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.event.NpcEvent): only the events and fields TorsaRio CoreMod uses.
package noppes.npcs.api.event;

import net.minecraftforge.fml.common.eventhandler.Cancelable;
import noppes.npcs.api.IDamageSource;
import noppes.npcs.api.entity.ICustomNpc;
import noppes.npcs.api.entity.IEntity;
import noppes.npcs.api.entity.IEntityLivingBase;
import noppes.npcs.api.entity.IPlayer;

public class NpcEvent extends CustomNPCsEvent {
    public final ICustomNpc npc;

    public NpcEvent(ICustomNpc npc) { this.npc = npc; }

    /** Posted each NPC update. */
    public static class UpdateEvent extends NpcEvent {
        public UpdateEvent(ICustomNpc npc) { super(npc); }
    }

    /** A player right-clicks the NPC; cancelling stops the interaction. */
    @Cancelable
    public static class InteractEvent extends NpcEvent {
        public final IPlayer player;

        public InteractEvent(ICustomNpc npc, IPlayer player) { super(npc); this.player = player; }
    }

    /** The NPC died; source is the killer (null when none). */
    public static class DiedEvent extends NpcEvent {
        public final IDamageSource damageSource;
        public final String type;
        public final IEntity source;

        public DiedEvent(ICustomNpc npc, IDamageSource damageSource, IEntity source) {
            super(npc);
            this.damageSource = damageSource;
            this.type = damageSource == null ? null : damageSource.getType();
            this.source = source;
        }
    }

    /** The NPC killed entity. */
    public static class KilledEntityEvent extends NpcEvent {
        public final IEntityLivingBase entity;

        public KilledEntityEvent(ICustomNpc npc, IEntityLivingBase entity) { super(npc); this.entity = entity; }
    }

    /** The NPC fired a ranged attack at target. */
    @Cancelable
    public static class RangedLaunchedEvent extends NpcEvent {
        public final IEntityLivingBase target;
        public float damage;

        public RangedLaunchedEvent(ICustomNpc npc, IEntityLivingBase target, float damage) {
            super(npc);
            this.target = target;
            this.damage = damage;
        }
    }

    /** Timer id of the NPC ran out (see ICustomNpc.getTimers()). */
    public static class TimerEvent extends NpcEvent {
        public final int id;

        public TimerEvent(ICustomNpc npc, int id) { super(npc); this.id = id; }
    }
}
