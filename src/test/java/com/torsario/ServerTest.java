package com.torsario;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import com.torsario.api.CoreAPI;

import de.erdbeerbaerlp.dcintegration.DiscordIntegration;

import launcher.ServerLauncher;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Starts the server as the launcher does, in the test's working directory (target/test-run) as the
 * run folder, with the shipped run/config files; what is printed is kept for the assertions.
 */
public abstract class ServerTest {

	protected static ServerLauncher server;
	private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@BeforeClass
	public static void startServer() throws IOException {
		// Output of an earlier run is deleted so every run starts from empty data and worlds.
		for (String dir : new String[] {"torsario", "world", "config", "PEPN5L0PL"})
			CoreAPI.deletePathRecursively(new File(dir));
		// From the working directory target/test-run, ../.. is the project root, so run/config is
		// read there.
		File config = new File(System.getProperty("basedir", "../.."), "run/config");
		new File("config").mkdirs();
		for (File f : config.listFiles())
			Files.copy(f.toPath(), new File("config", f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		// The original stream still gets every byte, so output stays visible while a copy is kept.
		final PrintStream out = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				out.write(b);
				// Server threads may print while printed() reads, so writes and reads share this
				// lock.
				synchronized (printed) {
					printed.write(b);
				}
			}
		}, true));
		// Output is redirected before start, so startup messages are captured too.
		server = ServerLauncher.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Runs each line as the launcher reads it from standard input. */
	protected static void run(String... lines) {
		// Lines are handled one after another, in the order given.
		for (String line : lines)
			server.handle(line);
	}

	/** Everything printed since the server started. */
	protected static String printed() {
		synchronized (printed) {
			// The bytes are decoded with the platform's default charset.
			return new String(printed.toByteArray());
		}
	}

	/** Alice (AliceD on Discord) gets the paid Contributors role: the shipped guild gives it to no one. */
	protected static void aliceIsContributor() {
		DiscordIntegration.discord_instance.getGuild().getMemberById("100000000000000002").addRole("Contributors");
	}

	/** The chat lines the player was sent. */
	protected static List<String> chat(String player) {
		return server.player(player).chat;
	}
}
