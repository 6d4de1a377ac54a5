/*
 * Handles the root command "sg", whose first argument names a subcommand in the mod's command
 * registry. After the lookup, the call is routed by sender type. Players must pass an OP check and
 * a role check before processCommandForPlayer runs. Command blocks and the console go straight to
 * their own handlers.
 */
package com.torsario.command;

import com.torsario.TorsaRioMod;
import com.torsario.api.CoreAPI;
import com.torsario.constants.ConsoleMessageType;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.CommandBlockBaseLogic;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class BaseCommand extends CommandBase {

    @Override
    public String func_71517_b() {
        return "sg";
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true;
    }

    @Override
    public String func_71518_a(ICommandSender commandSender) {
        return this.func_71517_b()+" (<usage>)";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] params)
    {
        // With no arguments, only a hint is given: players receive it as a message, and other
        // senders get only a FINE console entry.
        if (params.length == 0) {
            if (sender instanceof EntityPlayer)
                CoreAPI.sendMessage((EntityPlayer)sender, "No command names passed, Try /sg help!", true);
            else
                CoreAPI.sendConsoleEntry("No command names passed. Try /sg help!", ConsoleMessageType.FINE);
        }
        else
        {
            String cmdName = params[0];
            Command command = TorsaRioMod.getCommandRegistry().getRegistered(cmdName);
            // An unknown name is logged as a console warning only, and the sender gets no reply.
            if (command == null)
            {
                CoreAPI.sendConsoleEntry("Attempted to look up server command: "+cmdName+" which does not exist.", ConsoleMessageType.WARNING);
            }
            else
            {
                if (sender instanceof EntityPlayer)
                {
                    // For OP-only commands, a null result from func_152683_b on the sender's
                    // func_146103_bH value means the player is refused.
                    if (command.isOPOnly() && FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_152603_m().func_152683_b(((EntityPlayer) sender).func_146103_bH()) == null)
                    {
                        CoreAPI.sendMessage((EntityPlayer) sender, command.getName()+" is only accessible to OPs.", true);
                        return;
                    }
                    // The role gate applies only when validForRoles is non-empty. A player passes
                    // by holding any listed role, or when the same lookup is non-null.
                    if (!command.validForRoles().isEmpty() && !CoreAPI.hasRoleFromList((EntityPlayer) sender, command.validForRoles()) && FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_152603_m().func_152683_b(((EntityPlayer) sender).func_146103_bH()) == null)
                    {
                        CoreAPI.sendMessage((EntityPlayer) sender, "You were denied access to : "+command.getName() + ", roles required: " + (command.validForRoles().isEmpty() ? "OP" : String.join(",", command.validForRoles())+"."), true);
                        return;
                    }
                    // The whole params array is passed, so index 0 is still the subcommand name;
                    // for example, "/sg help 2" gives ["help","2"].
                    command.processCommandForPlayer((EntityPlayer) sender, params);
                }
                else if (sender instanceof CommandBlockBaseLogic)
                {
                    // Command blocks and every other non-player sender skip both the OP check and
                    // the role check.
                    command.processCommandForCommandBlock(params);
                }
                else
                {
                    command.processCommandForConsole(params);
                }
            }
        }
    }
}
