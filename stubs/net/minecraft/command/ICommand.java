// Stand-in for Minecraft 1.12.2 (net.minecraft.command.ICommand): only the members TorsaRio CoreMod calls.
package net.minecraft.command;

import net.minecraft.server.MinecraftServer;

public interface ICommand {
    /** getName */
    String func_71517_b();

    /** getUsage */
    String func_71518_a(ICommandSender sender);

    /** execute */
    void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args);

    /** checkPermission */
    boolean func_184882_a(MinecraftServer server, ICommandSender sender);
}
