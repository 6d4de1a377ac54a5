// Stand-in for Minecraft 1.12.2 (net.minecraft.network.INetHandler): the bound of Packet's type parameter.
package net.minecraft.network;

public interface INetHandler {
}
