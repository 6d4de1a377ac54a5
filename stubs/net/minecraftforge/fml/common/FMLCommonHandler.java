// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common.FMLCommonHandler): only the members TorsaRio CoreMod calls.
package net.minecraftforge.fml.common;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.relauncher.Side;

/** The FML bus and the running server; this stand-in is always a dedicated server. */
public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    private final EventBus bus = new EventBus();
    private MinecraftServer server;

    private FMLCommonHandler() {
    }

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    public EventBus bus() {
        return bus;
    }

    public Side getSide() {
        // Fixed to SERVER; Forge gives CLIENT when running on the client.
        return Side.SERVER;
    }

    public MinecraftServer getMinecraftServerInstance() {
        return server;
    }

    /** Plain launcher helper: the server being run (Forge records it when the server is about to start). */
    public void setMinecraftServerInstance(MinecraftServer server) {
        this.server = server;
    }
}
