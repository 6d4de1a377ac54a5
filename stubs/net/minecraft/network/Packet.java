// Stand-in for Minecraft 1.12.2 (net.minecraft.network.Packet): the type NetHandlerPlayServer.sendPacket takes.
package net.minecraft.network;

public interface Packet<T extends INetHandler> {
}
