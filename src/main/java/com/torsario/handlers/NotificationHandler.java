/*
 * Builds a multi-line, colour-coded summary and sends it to a player when they enter a location or
 * a dimension. Each summary line is assembled as separately coloured text components that are
 * flattened into one formatted string, then wrapped in a single component and sent with the flag
 * `true`. Leaving a location sends the same summary as entering the player's current dimension.
 * All state comes from `Location`, `PerWorldData`, `PlayerData` and the dimension properties;
 * nothing is stored here.
 */
package com.torsario.handlers;

import com.torsario.api.CoreAPI;
import com.torsario.constants.NpcRace;
import com.torsario.constants.PlayerRace;
import com.torsario.data.Location;
import com.torsario.data.PerWorldData;
import com.torsario.data.PlayerData;
import com.torsario.listener.listeners.ARListener;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.IPlayer;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

public class NotificationHandler {

	public static void notifyPlayerEnterLocation(Location loc, EntityPlayer player) {
		TextComponentString locationName = new TextComponentString(loc.getDisplayName());
		locationName.func_150256_b().func_150238_a(TextFormatting.BLUE);
		locationName.func_150256_b().func_150227_a(true);
		
		// A location without a faction reads "Abandoned" in gray; otherwise it reads "Controlled
		// by" plus the faction name in white.
		TextComponentString controller = new TextComponentString(loc.getFaction() == null ? "Abandoned" : "Controlled by " + loc.getFaction().getName());
		if (loc.getFaction() != null)
			controller.func_150256_b().func_150238_a(TextFormatting.WHITE);
		else
			controller.func_150256_b().func_150238_a(TextFormatting.GRAY);
		controller.func_150256_b().func_150217_b(true);
		
		// Defaults to a gray "N/A", which is kept when there is no faction or when `playerStatus`
		// returns anything other than 1, 0 or -1.
		TextComponentString faction = new TextComponentString("N/A");
		faction.func_150256_b().func_150238_a(TextFormatting.GRAY);
		if (loc.getFaction() != null) {
			// `playerStatus` is matched as 1 = Friendly (green), 0 = Neutral (yellow), -1 =
			// Unfriendly (red). It is evaluated anew for each comparison.
			if (loc.getFaction().playerStatus((IPlayer) NpcAPI.Instance().getIEntity(player)) == 1) {
				faction = new TextComponentString("Friendly");
				faction.func_150256_b().func_150238_a(TextFormatting.GREEN);
			}
			if (loc.getFaction().playerStatus((IPlayer) NpcAPI.Instance().getIEntity(player)) == 0) {
				faction = new TextComponentString("Neutral");
				faction.func_150256_b().func_150238_a(TextFormatting.YELLOW);
			}
			if (loc.getFaction().playerStatus((IPlayer) NpcAPI.Instance().getIEntity(player)) == -1) {
				faction = new TextComponentString("Unfriendly");
				faction.func_150256_b().func_150238_a(TextFormatting.RED);
			}
		}
		
		TextComponentString author = new TextComponentString("Created by " + loc.getAuthor());
		author.func_150256_b().func_150217_b(true);
		author.func_150256_b().func_150238_a(TextFormatting.GOLD);

		// Protection is shown in red and its absence in green, while a respawn point is green and
		// its absence red.
		TextComponentString isProtected = new TextComponentString("Unprotected");
		isProtected.func_150256_b().func_150238_a(TextFormatting.GREEN);
		if (loc.isProtected()) {
			isProtected = new TextComponentString("Protected");
			isProtected.func_150256_b().func_150238_a(TextFormatting.RED);
		}
		
		TextComponentString respawn = new TextComponentString("Contains Respawn Point");
		respawn.func_150256_b().func_150238_a(TextFormatting.GREEN);
		if (!loc.hasSpawnLocation()) {
			respawn = new TextComponentString("No Respawn Point");
			respawn.func_150256_b().func_150238_a(TextFormatting.RED);
		}
		// Each part is flattened to its formatted text. `RESET` is inserted after a coloured part
		// so that its colour does not run into the following separator or bracket. The lines come
		// out as: name, controller (relation), author, protection | respawn.
		TextComponentString combined = new TextComponentString(locationName.func_150254_d() + System.lineSeparator() + 
				controller.func_150254_d() + TextFormatting.RESET + " (" + faction.func_150254_d() + TextFormatting.RESET + ")" + System.lineSeparator() + 
				author.func_150254_d() + System.lineSeparator() +
				isProtected.func_150254_d() + TextFormatting.RESET + " | " + respawn.func_150254_d());
		
		player.func_146105_b(combined, true);
	}
	
	/**
	 * Leaving a location shows the summary of the dimension the player is now in.
	 */
	public static void notifyPlayerLeaveLocation(EntityPlayer player) {
		notifyPlayerEnterDimension(player);
	}
	
	public static void notifyPlayerEnterDimension(EntityPlayer player) {
		
		// If no dimension properties are found for the player's dimension and position, the method
		// sends nothing.
		DimensionProperties props = DimensionManager.getEffectiveDimId(player.field_70170_p.field_73011_w.getDimension(), player.func_180425_c());
		if (props != null) {
			String worldName = props.getName();
			// A world nickname is shown first, with the dimension's own name in brackets; for
			// example, a nickname "Home" on "Earth" gives "Home (Earth)".
			if (PerWorldData.getNickname(player.field_70170_p) != null)
				worldName = PerWorldData.getNickname(player.field_70170_p) + " (" + worldName + ")";
			TextComponentString description = new TextComponentString(PerWorldData.getDescription(player.field_70170_p));
			description.func_150256_b().func_150238_a(TextFormatting.GRAY);
			description.func_150256_b().func_150217_b(true);
			
			TextComponentString locationName = new TextComponentString(worldName);
			locationName.func_150256_b().func_150238_a(TextFormatting.BLUE);
			locationName.func_150256_b().func_150227_a(true);
			PerWorldData.getFaction(player.field_70170_p);
			NpcRace race = PerWorldData.getRace(player.field_70170_p);
			
			boolean uninhabited = PerWorldData.isUninhabited(player.field_70170_p);
			boolean controlled = PerWorldData.isControlled(player.field_70170_p);
			boolean creativeWorld = PerWorldData.isCreative(player.field_70170_p);
			boolean protectedWorld = PerWorldData.isProtected(player.field_70170_p);
			
			PlayerRace playerRace = PlayerData.getRace(player.func_110124_au());
			
			// Stays false unless one of the player's race's equivalent NPC races passes the check
			// below, so a player with no race never gets the override.
			boolean racialOverride = false;

			if (playerRace != null && props != null) {
				for (NpcRace r : playerRace.getEquivalentNpcRaces()) {
					// The override is set when `handleTickFor` returns false for a race at this
					// dimension id and position. The loop stops at the first such race.
					racialOverride = !ARListener.handleTickFor(r, props.getId(), player.func_180425_c());
					if (racialOverride)
						break;
				}
			}
			
			// The atmosphere counts as safe if the dimension is habitable for everyone or the
			// racial override applies.
			boolean isSafe = props.isHabitable() || racialOverride;
			
			// Later assignments replace earlier ones. An uninhabited world always ends as
			// "Uninhabited". Otherwise, a known race gives "Inhabited by" plus that race's faction
			// name.
			String worldTypeMsg = "Unvisited";
			if (controlled)
				worldTypeMsg = "Controlled by " + race.getFaction().getName();
			if (uninhabited)
				worldTypeMsg = "Uninhabited";
			if (!uninhabited && race != null)
				worldTypeMsg = "Inhabited by " + race.getFaction().getName();
			
			TextComponentString controller = new TextComponentString(worldTypeMsg);
			// The controller line is white when a race is known and gray otherwise, independent of
			// which message was chosen.
			if (race != null)
				controller.func_150256_b().func_150238_a(TextFormatting.WHITE);
			else
				controller.func_150256_b().func_150238_a(TextFormatting.GRAY);
			controller.func_150256_b().func_150217_b(true);
			
			TextComponentString faction = new TextComponentString("N/A");
			faction.func_150256_b().func_150238_a(TextFormatting.GRAY);
			// Uses the same 1/0/-1 relation mapping as for locations, but against the race's
			// faction, and only when both the race and its faction exist.
			if (race != null && race.getFaction() != null) {
				if (race.getFaction().playerStatus((IPlayer) NpcAPI.Instance().getIEntity(player)) == 1) {
					faction = new TextComponentString("Friendly");
					faction.func_150256_b().func_150238_a(TextFormatting.GREEN);
				}
				if (race.getFaction().playerStatus((IPlayer) NpcAPI.Instance().getIEntity(player)) == 0) {
					faction = new TextComponentString("Neutral");
					faction.func_150256_b().func_150238_a(TextFormatting.YELLOW);
				}
				if (race.getFaction().playerStatus((IPlayer) NpcAPI.Instance().getIEntity(player)) == -1) {
					faction = new TextComponentString("Unfriendly");
					faction.func_150256_b().func_150238_a(TextFormatting.RED);
				}
			}
			

			// "Creative World" is checked last, so it wins over "Roleplay World" when a world is
			// both creative and protected.
			TextComponentString worldType = new TextComponentString("Buildable World");
			worldType.func_150256_b().func_150238_a(TextFormatting.AQUA);
			if (protectedWorld) {
				worldType = new TextComponentString("Roleplay World");
				worldType.func_150256_b().func_150238_a(TextFormatting.LIGHT_PURPLE);
			}
			if (creativeWorld) {
				worldType = new TextComponentString("Creative World");
				worldType.func_150256_b().func_150238_a(TextFormatting.GREEN);
			}
			
			// "(Racial)" is shown whenever the override applied, even on a habitable world;
			// "(All)" means it is safe through habitability alone.
			TextComponentString atmosphere = new TextComponentString("Safe atmosphere " + (racialOverride ? "(Racial)" : "(All)"));
			atmosphere.func_150256_b().func_150238_a(TextFormatting.GREEN);
			if (!isSafe) {
				atmosphere = new TextComponentString("Life Support Required");
				atmosphere.func_150256_b().func_150238_a(TextFormatting.RED);
			}
			
			// The remaining time is the doom time minus the current time in milliseconds. For
			// example, a doom time 90000 ms ahead passes 90000 to `getEnglishTimeFromMs`. The
			// warning is built whether or not the world is doomed.
			boolean doomed = PerWorldData.get(player.field_70170_p.field_73011_w.getDimension()).isDoomed();
			long timeTilDoom = PerWorldData.get(player.field_70170_p.field_73011_w.getDimension()).getDoomedTime() - System.currentTimeMillis();
			TextComponentString doomedText = new TextComponentString("This world is doomed to be destroyed in "+CoreAPI.getEnglishTimeFromMs(timeTilDoom)+"!"+System.lineSeparator()+"You should collect your belongings and leave this place!");
			doomedText.func_150256_b().func_150238_a(TextFormatting.RED);
			
			
			// The doom warning is appended only for doomed worlds. Otherwise an empty string
			// follows the final line separator.
			TextComponentString combined = new TextComponentString(locationName.func_150254_d() + System.lineSeparator() + 
					description.func_150254_d() + System.lineSeparator() +
					controller.func_150254_d() + TextFormatting.RESET + " (" + faction.func_150254_d() + TextFormatting.RESET + ")" + System.lineSeparator() + 
					worldType.func_150254_d() + TextFormatting.RESET + " | " + atmosphere.func_150254_d() + System.lineSeparator() + 
					(doomed ? doomedText.func_150254_d() : ""));
			
			player.func_146105_b(combined, true);
		}
	}
}
