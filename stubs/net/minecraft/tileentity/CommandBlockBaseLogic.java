// Stand-in for Minecraft 1.12.2 (net.minecraft.tileentity.CommandBlockBaseLogic): the command logic of a command
// block (or command block minecart), which is the sender of the commands the block runs; TorsaRio CoreMod tests a
// command sender against this type. The block or minecart holding it gives its position and server.
package net.minecraft.tileentity;

import net.minecraft.command.ICommandSender;
import net.minecraft.util.text.ITextComponent;

public abstract class CommandBlockBaseLogic implements ICommandSender {
    @Override public String func_70005_c_() { return "@"; }
    /**
     * Printed here; Minecraft stores it as output.
     */
    @Override public void func_145747_a(ITextComponent component) { System.out.println("[to command block] " + component.func_150260_c()); }
}
