// Stand-in for Minecraft 1.12.2 (net.minecraft.command.CommandBase): only the members TorsaRio CoreMod calls.
package net.minecraft.command;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public abstract class CommandBase implements ICommand {
    /** checkPermission: by default the console and ops may run it. */
    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        if (!(sender instanceof EntityPlayerMP)) return true;
        // Any op passes here; vanilla requires level 4 by default.
        return server.func_184103_al().func_152603_m().func_152683_b(((EntityPlayerMP) sender).func_146103_bH()) != null;
    }
}
