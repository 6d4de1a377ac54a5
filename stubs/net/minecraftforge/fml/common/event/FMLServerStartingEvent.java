// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common.event.FMLServerStartingEvent): only the members TorsaRio CoreMod calls.
package net.minecraftforge.fml.common.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.command.ICommand;
import net.minecraft.server.MinecraftServer;

public class FMLServerStartingEvent extends FMLServerEvent {
    private final List<ICommand> registered = new ArrayList<ICommand>();

    public FMLServerStartingEvent(MinecraftServer server) {
        super(server);
    }

    /** Adds the command to the server's command handler. */
    public void registerServerCommand(ICommand command) {
        getServer().registerCommand(command);
        registered.add(command);
    }
}
