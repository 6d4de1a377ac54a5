package com.torsario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.feed_the_beast.ftblib.lib.data.ForgeTeam;
import com.feed_the_beast.ftblib.lib.data.Universe;
import com.torsario.channel.Channel;

import de.erdbeerbaerlp.dcintegration.Discord;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.junit.Test;

import zmaster587.advancedRocketry.stations.SpaceObjectManager;
import zmaster587.advancedRocketry.stations.SpaceStationObject;

public class ChannelTest extends ServerTest {

	/** Runs the lines as the player and returns the chat lines the player was sent meanwhile. */
	private static List<String> as(String player, String... lines) {
		// Only lines the player received after this point are returned, so earlier chat does not
		// affect the result.
		int from = chat(player).size();
		for (String line : lines)
			run(player + ": " + line);
		// subList is a view over the live chat list, so it is copied before further lines arrive.
		return new ArrayList<String>(chat(player).subList(from, chat(player).size()));
	}

	/** The one-word texts of the sender's channel lines the player heard, sorted. */
	private static String heard(String player, String sender) {
		// A channel line ends "Name§r]: §Xtext". Skipping the last space and the two-character
		// colour code leaves the text, so only one-word texts come out whole.
		List<String> words = new ArrayList<String>();
		for (String line : chat(player))
			if (line.contains(sender + "§r]: "))
				words.add(line.substring(line.lastIndexOf(' ') + 3));
		// Sorting keeps the result independent of the order channels deliver in.
		Collections.sort(words);
		return String.join(" ", words);
	}

	private static void team(String id, String... players) {
		ForgeTeam t = Universe.get().createTeam(id);
		for (String p : players)
			t.addMember(Universe.get().getPlayer(server.player(p).func_110124_au()));
	}

	@Test
	public void chatGoesToTheActiveChannelOnTheNextTickAndToDiscord() {
		run("login Ann", "login Ben", "Ann: hello all");
		// Chat is held until the next tick, so nothing has arrived yet.
		assertFalse(chat("Ben").toString().contains("hello all"));
		run("tick");
		// %s is the relation tag: Self for the sender and Neutral for Ben before Ann has a race.
		String line = "[§5U§r][%s][§7Guest§r][§7Ann§r]: §5hello all";
		assertTrue(chat("Ann").contains(String.format(line, "Self")));
		assertTrue(chat("Ben").contains(String.format(line, "Neutral")));
		// The vanilla "<Ann>" form must not reach players alongside the channel line.
		assertFalse(chat("Ben").contains("<Ann> hello all"));
		assertTrue(Discord.SENT.contains("[Discord #universe] [Ann]: hello all"));
		run("/sg setrace Tauri Ann", "Ann: as a Tauri", "tick");
		assertTrue(chat("Ben").contains("[§5U§r][Friendly][§7Guest§r][§7Ann§r]: §5as a Tauri"));
	}

	@Test
	public void speakinChangesTheActiveChannelAndRefusesWhatItCannot() {
		run("login Cid");
		// Replies come one per command, in order. Naming the current channel again gives "already
		// talking".
		assertEquals(Arrays.asList("Your active chat channel is: universe", "Your active chat channel is: support",
				"Your active chat channel is: support", "You are already talking in channel : support",
				"That channel does not exist!", "You dont have permission to talk in channel : staff"),
				as("Cid", "/sg speakingin", "/sg speakin support", "/sg speakingin", "/sg speakin support",
						"/sg speakin nowhere", "/sg speakin staff"));
		run("Cid: need help", "tick");
		assertTrue(chat("Cid").contains("[§dS§r][Self][§7Guest§r][§7Cid§r]: §dneed help"));
	}

	@Test
	public void listchannelsShowsWhoMaySpeakAndListen() {
		run("login Dee");
		// A channel that only receives: it must list as Speak: Denied and Listen: Allowed.
		TorsaRioMod.getChannelRegistry().register(new Channel("news") {
			public TextFormatting getTextColor() { return TextFormatting.WHITE; }
			public String getDescription() { return "Read only"; }
			public boolean isDiscordLinked() { return false; }
			public ArrayList<EntityPlayer> playersInRange() { return null; }
			public ArrayList<EntityPlayer> playersListening() { return null; }
			public boolean sameInstance(EntityPlayer sender, EntityPlayer receiver) { return true; }
			public boolean canSend(EntityPlayer player) { return false; }
			public boolean canReceive(EntityPlayer player) { return true; }
			public void onRegister() {}
			public void onDeregister() {}
		});
		String list = as("Dee", "/sg listchannels").toString();
		assertTrue(list.contains("Channel: news, Description: Read only, Permissions | Speak: Denied, Listen: Allowed"));
		assertTrue(list.contains("Channel: universe, Description: Chat channel that spans the entire universe, "
				+ "Permissions | Speak: Allowed, Listen: Allowed"));
		// A guest may neither speak nor listen in staff.
		assertTrue(list.contains("Channel: staff, Description: Chat channel restricted to server staff, "
				+ "Permissions | Speak: Denied, Listen: Denied"));
	}

	@Test
	public void muteKeepsAChannelFromThePlayerUntilUnmuted() {
		run("login Eve", "login Fin", "Fin: /sg speakin universe");
		// Typing in a muted active channel is refused with the unmute hint instead of being sent.
		assertEquals(Arrays.asList("Channel muted!", "Channel is already muted!",
				"You cannot chat in universe while you have the channel muted. Type /sg unmute universe to begin chatting!"),
				as("Eve", "/sg mute universe", "/sg mute universe", "muted talk"));
		run("Fin: one", "tick");
		assertEquals(Arrays.asList("Channel unmuted!", "Channel is not muted!"), as("Eve", "/sg unmute universe", "/sg unmute universe"));
		run("Fin: two", "tick");
		// Fin's "one" went out while Eve was muted and never reaches her after unmuting, while Fin
		// hears both.
		assertEquals("two", heard("Eve", "Fin"));
		assertEquals("one two", heard("Fin", "Fin"));
	}

	@Test
	public void discordLinesReachTheLinkedChannelsPlayersOnly() {
		// The support line reaches Gil with Unknown and Offline tags. The local line reaches no
		// one, and neither is echoed back to Discord.
		run("login Gil", "discord support Carol: hi from discord", "discord local Carol: dropped", "tick");
		assertTrue(chat("Gil").contains("[§dS§r][Unknown][§7Offline§r][§7Carol§r]: §dhi from discord"));
		assertFalse(chat("Gil").toString().contains("dropped"));
		assertFalse(Discord.SENT.toString().contains("hi from discord"));
	}

	@Test
	public void sendtochannelPostsToDiscordForOpsAndTheConsole() {
		// The console may send without being op. Ida is not op and is refused, an unknown channel
		// logs a WARNING, and a bare command fails.
		run("login Hal", "/sg sendtochannel support hello from console", "op Hal", "Hal: /sg sendtochannel staff hi staff",
				"login Ida", "Ida: /sg sendtochannel support sneaky", "/sg sendtochannel nowhere lost");
		assertTrue(Discord.SENT.contains("[Discord #support] hello from console"));
		assertTrue(Discord.SENT.contains("[Discord #staff] hi staff"));
		assertTrue(chat("Ida").contains("sendtochannel is only accessible to OPs."));
		assertFalse(Discord.SENT.toString().contains("sneaky"));
		assertTrue(printed().contains("[WARNING]: Failed to message Discord channel nowhere"));
		assertEquals(Arrays.asList("Failed to send message!"), as("Hal", "/sg sendtochannel"));
	}

	@Test
	public void broadcastallReachesOnlineLinkedPlayersInGameAndOfflineOnesOnDiscord() {
		// Bob is offline, so he gets a Discord message instead. Jan is online but must not get the
		// broadcast in game.
		run("login Alice", "logout Bob", "login Jan", "/sg broadcastall Server restarts soon");
		assertTrue(chat("Alice").contains("Server restarts soon"));
		assertTrue(Discord.SENT.contains("[Discord DM to BobD] Server restarts soon"));
		assertFalse(chat("Jan").contains("Server restarts soon"));
	}

	@Test
	public void roleChannelsTakeOnlyPlayersWithTheDiscordRole() {
		aliceIsContributor();
		run("login Alice", "login Bob", "Alice: /sg speakin staff", "Alice: for staff", "Alice: /sg speakin contributor",
				"Alice: for contributors", "tick");
		// Without the Discord role Bob can speak in neither channel and hears nothing Alice sent
		// there.
		assertEquals(Arrays.asList("You dont have permission to talk in channel : staff",
				"You dont have permission to talk in channel : contributor"),
				as("Bob", "/sg speakin staff", "/sg speakin contributor"));
		assertTrue(chat("Alice").contains("[§9S§r][Self][§6Staff§r][§6Alice§r]: §9for staff"));
		assertTrue(chat("Alice").contains("[§6C§r][Self][§6Staff§r][§6Alice§r]: §6for contributors"));
		assertEquals("", heard("Bob", "Alice"));
		assertTrue(Discord.SENT.contains("[Discord #staff] [Alice]: for staff"));
		assertTrue(Discord.SENT.contains("[Discord #contributor] [Alice]: for contributors"));
	}

	@Test
	public void placeChannelsReachThePlayersOfTheirWorldPlanetStarOrGalaxy() {
		// Lou is in Kai's world but farther away and loses only local. Max is in another world and
		// keeps only system and galaxy. Ned at the origin of dimension -2 hears like Lou, and Oz
		// farther out in -2 hears none of them.
		run("login Kai", "login Lou", "login Max", "login Ned", "login Oz", "/sg movePlayer Lou 0 300 64 0",
				"/sg movePlayer Max 2 0 64 0", "/sg movePlayer Ned -2 0 128 0", "/sg movePlayer Oz -2 1024 128 0");
		for (String c : new String[] {"local", "planetary", "system", "galaxy"})
			run("Kai: /sg speakin " + c, "Kai: " + c);
		run("tick");
		assertEquals("galaxy local planetary system", heard("Kai", "Kai"));
		assertEquals("galaxy planetary system", heard("Lou", "Kai"));
		assertEquals("galaxy system", heard("Max", "Kai"));
		assertEquals("galaxy planetary system", heard("Ned", "Kai"));
		assertEquals("", heard("Oz", "Kai"));
		// None of the place channels posts to Discord.
		assertFalse(Discord.SENT.toString().contains("[Kai]"));
	}

	@Test
	public void voidIsOnlyForIntergalacticTravellers() {
		// The station is put at Pia's position and sent into a transition, so Pia is between
		// galaxies.
		SpaceStationObject ship = new SpaceStationObject(3, 4, 3072, 0);
		SpaceObjectManager.getSpaceManager().addStation(ship);
		ship.beginTransition(0, 600000);
		run("login Pia", "login Quy", "/sg movePlayer Pia -2 3072 128 0", "Quy: /sg speakin galaxy", "Quy: galaxy",
				"Pia: /sg speakin void", "Pia: void");
		// Only the server tick: the player tick has no planet for a station in FTL (PlayerListener's part).
		FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
		assertEquals("You dont have permission to talk in channel : void", as("Quy", "/sg speakin void").get(0));
		assertEquals("void", heard("Pia", "Pia"));
		// The two texts are joined, so together Quy and Pia must account for exactly one "galaxy"
		// line.
		assertEquals("galaxy", heard("Quy", "Quy") + heard("Pia", "Quy"));
		assertEquals("", heard("Quy", "Pia"));
		// Once the station orbits a planet, Pia's void chat is refused with both lines.
		ship.setOrbitingPlanetId(0);
		assertEquals(Arrays.asList("You cannot chat in void", "Your not in range of void"), as("Pia", "arrived"));
	}

	@Test
	public void clanAndAlliesFollowTheFtbTeams() {
		run("login Ray", "login Sue", "login Tom", "login Uma", "login Vic");
		team("red", "Ray", "Sue");
		team("blue", "Tom");
		team("green", "Uma");
		// Red and blue are allied both ways but red and green only one way. Uma hearing nothing
		// shows a one-sided alliance is not enough.
		Universe.get().getTeam("red").addAlly(Universe.get().getTeam("blue"));
		Universe.get().getTeam("blue").addAlly(Universe.get().getTeam("red"));
		Universe.get().getTeam("red").addAlly(Universe.get().getTeam("green"));
		run("Ray: /sg speakin clan", "Ray: clan", "Ray: /sg speakin allies", "Ray: allies", "tick");
		assertEquals("allies clan", heard("Sue", "Ray"));
		assertEquals("allies", heard("Tom", "Ray"));
		// Both texts must be empty: Uma is in a non-mutual team and Vic is in no team.
		assertEquals("", heard("Uma", "Ray") + heard("Vic", "Ray"));
		assertEquals("You dont have permission to talk in channel : clan", as("Vic", "/sg speakin clan").get(0));
		assertTrue(Discord.SENT.contains("[Discord #clan] [Ray]: clan"));
	}

	@Test
	public void voidRefusesAPlayerInSpaceOutsideAnyStation() {
		run("login Wes", "/sg movePlayer Wes -2 5000 128 5000");
		assertEquals("You dont have permission to talk in channel : void", as("Wes", "/sg speakin void").get(0));
		// listchannels must still answer for a player in space with no station nearby.
		assertFalse(as("Wes", "/sg listchannels").contains("An unknown error occurred while attempting to perform this command"));
		run("login Xia", "Xia: /sg speakin galaxy", "Xia: near", "tick");
		// That position still allows galaxy chat for Xia.
		assertEquals("near", heard("Xia", "Xia"));
	}
}
