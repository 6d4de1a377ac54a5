// Stand-in for Minecraft 1.12.2 (net.minecraft.command.ICommandSender): only the members TorsaRio CoreMod calls.
package net.minecraft.command;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;

public interface ICommandSender {
    /** getName */
    String func_70005_c_();

    /** sendMessage */
    void func_145747_a(ITextComponent component);

    /** getPosition */
    BlockPos func_180425_c();

    /** getServer */
    MinecraftServer func_184102_h();
}
