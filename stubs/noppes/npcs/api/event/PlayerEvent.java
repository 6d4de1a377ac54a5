// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.event.PlayerEvent): only the events and fields TorsaRio CoreMod uses.
package noppes.npcs.api.event;

import net.minecraftforge.fml.common.eventhandler.Cancelable;
import noppes.npcs.api.IDamageSource;
import noppes.npcs.api.entity.IEntity;
import noppes.npcs.api.entity.IPlayer;

public class PlayerEvent extends CustomNPCsEvent {
    public final IPlayer player;

    public PlayerEvent(IPlayer player) { this.player = player; }

    /** Posted each player update. */
    public static class UpdateEvent extends PlayerEvent {
        public UpdateEvent(IPlayer player) { super(player); }
    }

    public static class LogoutEvent extends PlayerEvent {
        public LogoutEvent(IPlayer player) { super(player); }
    }

    /** The player is hurt; source is the attacker (null when none); damage may be changed. */
    @Cancelable
    public static class DamagedEvent extends PlayerEvent {
        public final IDamageSource damageSource;
        public final IEntity source;
        public float damage;

        public DamagedEvent(IPlayer player, IEntity source, float damage, IDamageSource damageSource) {
            super(player);
            this.source = source;
            this.damage = damage;
            this.damageSource = damageSource;
        }
    }

    /** The player hurts target; damage may be changed. */
    @Cancelable
    public static class DamagedEntityEvent extends PlayerEvent {
        public final IDamageSource damageSource;
        public final IEntity target;
        public float damage;

        public DamagedEntityEvent(IPlayer player, IEntity target, float damage, IDamageSource damageSource) {
            super(player);
            this.target = target;
            this.damage = damage;
            this.damageSource = damageSource;
        }
    }

    /** The player died; source is the killer (null when none). */
    public static class DiedEvent extends PlayerEvent {
        public final IDamageSource damageSource;
        public final String type;
        public final IEntity source;

        public DiedEvent(IPlayer player, IDamageSource damageSource, IEntity source) {
            super(player);
            this.damageSource = damageSource;
            this.type = damageSource == null ? null : damageSource.getType();
            this.source = source;
        }
    }
}
