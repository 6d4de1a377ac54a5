package com.torsario.constants;

import com.torsario.data.Location;
import com.torsario.data.LocationData;

import noppes.npcs.api.entity.ICustomNpc;

/**
 * Fits a trader or banker to the place it stands in: inside a location whose name holds
 * "Contributor" its title gets the prefix "Contributor: ", so only contributors may interact with it
 * (CustomNPCsListener.interactContributor) and a banker there keeps the shared Contributor bank
 * (NpcRoleHandler). A locked NPC keeps its title on update.
 */
public class NpcSituational {
	public static void transform(ICustomNpc npc, boolean isUpdate, boolean lockedNpc) {
		if (isUpdate && lockedNpc)
			return;
		String title = npc.getDisplay().getTitle();
		// Any title that already holds "Contributor" is left as it is, so repeat runs never prefix
		// twice.
		if (title != null && title.contains("Contributor"))
			return;
		// The match is a case-sensitive substring of the location name, and the first matching
		// location is enough.
		for (Location loc : LocationData.getLocationsForPosition(npc.getWorld().getDimension().getId(), npc.getPos().getMCBlockPos())) {
			if (loc.getName().contains("Contributor")) {
				// An NPC with no title ends up titled just "Contributor: ".
				npc.getDisplay().setTitle("Contributor: " + (title != null ? title : ""));
				return;
			}
		}
	}
}
