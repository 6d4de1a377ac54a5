// Stand-in for Minecraft 1.12.2 (net.minecraft.tileentity.TileEntityCommandBlock): only the type TorsaRio CoreMod
// tests a command sender against; it is itself the sender (in Minecraft its command logic is).
package net.minecraft.tileentity;

import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;

public class TileEntityCommandBlock extends TileEntity implements ICommandSender {
    @Override public String func_70005_c_() { return "@"; }
    @Override public void func_145747_a(ITextComponent component) { System.out.println("[to command block] " + component.func_150260_c()); }
    @Override public BlockPos func_180425_c() { return pos; }
    @Override public MinecraftServer func_184102_h() { return world == null ? null : world.func_73046_m(); }
}
