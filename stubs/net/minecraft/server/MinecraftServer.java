// Stand-in for Minecraft 1.12.2 (net.minecraft.server.MinecraftServer): only the members TorsaRio CoreMod calls,
// plus plain helpers for the launcher (commands, run folder). The server is also the console command sender.
package net.minecraft.server;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;

public class MinecraftServer implements ICommandSender {
    /** worlds (kept in step by DimensionManager.setWorld) */
    public WorldServer[] field_71305_c = new WorldServer[0];
    /** Every line the console was sent (as printed, without the "[Server] " prefix). */
    public final List<String> consoleLines = Collections.synchronizedList(new ArrayList<String>());

    private final File runDir;
    private final PlayerList playerList;
    private final Map<String, ICommand> commands = new TreeMap<String, ICommand>();

    public MinecraftServer(File runDir) {
        this.runDir = runDir;
        this.playerList = new PlayerList(this);
    }

    /** The server folder (plain). */
    public File getRunDir() { return runDir; }

    /** getWorld: the loaded world of that dimension, loading it first when needed */
    public WorldServer func_71218_a(int dimension) {
        WorldServer w = DimensionManager.getWorld(dimension);
        if (w == null) {
            DimensionManager.initDimension(dimension);
            w = DimensionManager.getWorld(dimension);
        }
        return w;
    }

    /** getPlayerList */
    public PlayerList func_184103_al() { return playerList; }

    /** isDedicatedServer */
    public boolean func_71262_S() { return true; }

    /** Plain: registers a command under its name. */
    public void registerCommand(ICommand command) {
        commands.put(command.func_71517_b(), command);
        System.out.println("[Server] Registered command /" + command.func_71517_b());
    }

    /** Plain: runs a command line (without the slash) for the sender, as the vanilla command manager does:
     *  unknown commands and refused permission are answered in red; an error in the command is reported. */
    public void executeCommand(ICommandSender sender, String line) {
        String[] parts = line.trim().split(" +");
        ICommand command = commands.get(parts[0]);
        if (command == null) {
            sender.func_145747_a(red("Unknown command. Try /help for a list of commands"));
            return;
        }
        if (!command.func_184882_a(this, sender)) {
            sender.func_145747_a(red("You do not have permission to use this command"));
            return;
        }
        try {
            command.func_184881_a(this, sender, Arrays.copyOfRange(parts, 1, parts.length));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sender.func_145747_a(red("An unknown error occurred while attempting to perform this command"));
        }
    }

    private static ITextComponent red(String text) {
        TextComponentString c = new TextComponentString(text);
        c.func_150256_b().func_150238_a(TextFormatting.RED);
        return c;
    }

    @Override public String func_70005_c_() { return "Server"; }

    /** sendMessage: the console prints "[Server] text" and keeps the line */
    @Override public void func_145747_a(ITextComponent component) {
        String line = component.func_150260_c();
        consoleLines.add(line);
        System.out.println("[Server] " + line);
    }

    @Override public BlockPos func_180425_c() { return BlockPos.field_177992_a; }
    @Override public MinecraftServer func_184102_h() { return this; }
}
