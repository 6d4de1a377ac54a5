package com.torsario;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torsario.command.Command;

import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.CommandBlockBaseLogic;
import net.minecraft.util.math.BlockPos;

import org.junit.Test;

/**
 * Each test starts from a server whose start-up log already holds the mod's start, listener and
 * command registration lines.
 */
public class StartTest extends ServerTest {

	@Test
	public void opListsEverySubcommandAndUnknownOnesWarnTheConsole() {
		assertTrue(printed().contains("TorsaRioMod - Server Started Event handler completed"));
		assertTrue(printed().contains("Registering object type: AuditListener"));
		assertTrue(printed().contains("Registered command /sg"));
		run("login Alice", "op Alice", "Alice: /sg help", "Alice: /sg", "Alice: /sg nosuchcommand", "tick 2");
		assertTrue(chat("Alice").contains("Welcome to TorsaRio!"));
		// The loop follows the registry, so every command added later must also print as "name :
		// help text" in /sg help.
		for (Command c : TorsaRioMod.getCommandRegistry().getRegistered().values())
			assertTrue(c.getName(), chat("Alice").contains(c.getName() + " : " + c.getHelpText()));
		assertTrue(chat("Alice").contains("No command names passed, Try /sg help!"));
		assertTrue(printed().contains("[WARNING]: Attempted to look up server command: nosuchcommand which does not exist."));
	}

	@Test
	public void aCommandBlockIsNotHandledAsTheConsole() {
		run("login Bob");
		// A command block sends the same text the console would; the race must stay unchanged, so
		// only the real console counts as the console.
		server.getServer().executeCommand(new CommandBlockBaseLogic() {
			@Override public BlockPos func_180425_c() { return BlockPos.field_177992_a; }
			@Override public MinecraftServer func_184102_h() { return server.getServer(); }
		}, "sg setrace Tauri Bob");
		assertFalse(chat("Bob").contains("You're now a Tauri!"));
	}
}
