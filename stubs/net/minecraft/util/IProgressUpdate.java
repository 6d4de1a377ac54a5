// Stand-in for Minecraft 1.12.2 (net.minecraft.util.IProgressUpdate): only the type, passed as null to WorldServer.saveAllChunks.
package net.minecraft.util;

public interface IProgressUpdate {
}
