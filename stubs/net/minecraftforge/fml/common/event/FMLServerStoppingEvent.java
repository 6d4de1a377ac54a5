// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common.event.FMLServerStoppingEvent): a server lifecycle event.
package net.minecraftforge.fml.common.event;

import net.minecraft.server.MinecraftServer;

public class FMLServerStoppingEvent extends FMLServerEvent {
    public FMLServerStoppingEvent(MinecraftServer server) {
        super(server);
    }
}
