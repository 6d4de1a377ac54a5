// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common.gameevent.TickEvent): only the members TorsaRio CoreMod reads.
package net.minecraftforge.fml.common.gameevent;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.relauncher.Side;

/** Tick events posted on FMLCommonHandler.instance().bus(), each in a START and an END phase. */
public class TickEvent extends Event {
    public enum Type {
        WORLD, PLAYER, SERVER
    }

    public enum Phase {
        START, END
    }

    public final Type type;
    public final Side side;
    public final Phase phase;

    public TickEvent(Type type, Side side, Phase phase) {
        this.type = type;
        this.side = side;
        this.phase = phase;
    }

    public static class ServerTickEvent extends TickEvent {
        public ServerTickEvent(Phase phase) {
            super(Type.SERVER, Side.SERVER, phase);
        }
    }

    public static class WorldTickEvent extends TickEvent {
        public final World world;

        public WorldTickEvent(Side side, Phase phase, World world) {
            super(Type.WORLD, side, phase);
            this.world = world;
        }
    }

    public static class PlayerTickEvent extends TickEvent {
        public final EntityPlayer player;

        public PlayerTickEvent(Phase phase, EntityPlayer player) {
            // Side is always SERVER here, whereas Forge takes it from the player's world.
            super(Type.PLAYER, Side.SERVER, phase);
            this.player = player;
        }
    }
}
