// Stand-in for Minecraft 1.12.2 (net.minecraft.network.NetHandlerPlayServer): only the members TorsaRio
// CoreMod calls.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;

/** A player's connection: packets sent to the client are kept in order; teleports move the player. */
public class NetHandlerPlayServer {
    /** Plain (vanilla player). */
    public final EntityPlayerMP player;
    /** Plain: every packet sent, oldest first. */
    public final List<Packet<?>> sentPackets = new ArrayList<Packet<?>>();

    public NetHandlerPlayServer(EntityPlayerMP player) {
        this.player = player;
    }

    /** sendPacket */
    public void func_147359_a(Packet<?> packet) {
        // Stored here; the game sends it to the client.
        sentPackets.add(packet);
    }

    /** setPlayerLocation */
    public void func_147364_a(double x, double y, double z, float yaw, float pitch) {
        player.func_70012_b(x, y, z, yaw, pitch);
    }
}
