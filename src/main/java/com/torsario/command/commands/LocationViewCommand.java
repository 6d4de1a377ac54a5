/*
 * Shows an admin every detail of the locations that contain their current position, falling back
 * to the single nearest location when none does. Both LocationData lookups use the dimension from
 * getDimension() and the position from func_180425_c(), and one print loop serves both cases. Only
 * player use is handled.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.data.Location;
import com.torsario.data.LocationData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class LocationViewCommand extends Command {

    public LocationViewCommand() {
        super("locations", "Shows information about locations the player is in.");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        ArrayList<Location> locations = LocationData.getLocationsForPosition(player.field_70170_p.field_73011_w.getDimension(), player.func_180425_c());
        // When the player is inside no location, the nearest one is appended to the empty list so
        // the loop below prints it. If there is none either, the list stays empty and only the
        // notice is sent.
        if (locations.isEmpty()) {
            Location loc = LocationData.getNearestLocation(player.field_70170_p.field_73011_w.getDimension(), player.func_180425_c());
            if (loc != null) {
                CoreAPI.sendChat(player, "You are not inside any location(s), showing only data of the nearest one...");
                locations.add(loc);
            } else {
                CoreAPI.sendChat(player, "There are no registered locations on this world.");
            }
        }
        for (Location loc : locations) {
            CoreAPI.sendChat(player, "Name: " + loc.getName());
            // Each location prints eleven lines, plus a twelfth when it has a spawn location.
            CoreAPI.sendChat(player, "Distance: " + CoreAPI.distance(loc.getPos(), player.func_180425_c()));
            CoreAPI.sendChat(player, "Dimension: " + loc.getDimension());
            CoreAPI.sendChat(player, "Faction: " + (loc.getFaction() != null ? loc.getFaction().getName() : "None"));
            CoreAPI.sendChat(player, "Pos: " + loc.getPos().func_177958_n() + "," + loc.getPos().func_177956_o() + "," + loc.getPos().func_177952_p());
            CoreAPI.sendChat(player, "RadiusX: " + loc.getRadiusX());
            CoreAPI.sendChat(player, "RadiusY: " + loc.getRadiusY());
            CoreAPI.sendChat(player, "RadiusZ: " + loc.getRadiusZ());
            CoreAPI.sendChat(player, "hasSpawnLoc: " + loc.hasSpawnLocation());
            CoreAPI.sendChat(player, "Template: " + loc.getTemplate());
            // Shows built blocks over the template holder's block count, for example "Constructed:
            // 120/400" when 120 of 400 blocks exist.
            CoreAPI.sendChat(player, "Constructed: " + loc.getBlocksConstructed() + "/" + loc.getTemplateHolder().getBlockCount());
            // getSpawnLocation() is only read when hasSpawnLocation() is true, so locations
            // without one print no spawnLocation line.
            if (loc.hasSpawnLocation()) {
                CoreAPI.sendChat(player, "spawnLocation: " + loc.getSpawnLocation().func_177958_n() + "," + loc.getSpawnLocation().func_177956_o() + "," + loc.getSpawnLocation().func_177952_p());
            }
        }
    }

    @Override
    public void processCommandForCommandBlock(String[] parameters) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void processCommandForConsole(String[] parameters) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ArrayList<String> validForRoles() {
        ArrayList<String> roles = new ArrayList<String>();
        roles.add("Admin");
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return true;
    }

}
