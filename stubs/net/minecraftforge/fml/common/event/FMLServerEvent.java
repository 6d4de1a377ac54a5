// Stand-in for Forge 1.12.2 (the server lifecycle events' common part): carries the server being started or stopped.
package net.minecraftforge.fml.common.event;

import net.minecraft.server.MinecraftServer;

public abstract class FMLServerEvent extends FMLEvent {
    private final MinecraftServer server;

    protected FMLServerEvent(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }
}
