// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common.event.FMLServerStartedEvent): a server lifecycle event.
package net.minecraftforge.fml.common.event;

import net.minecraft.server.MinecraftServer;

public class FMLServerStartedEvent extends FMLServerEvent {
    public FMLServerStartedEvent(MinecraftServer server) {
        super(server);
    }
}
