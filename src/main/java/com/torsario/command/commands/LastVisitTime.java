package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.data.PerWorldData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

/**
 * Shows how long ago the current world, or the world named by its designation, was last visited,
 * and how long is left until it can be purged.
 */
public class LastVisitTime extends Command {

    public LastVisitTime() {
        super("lastvisittime", "Shows the time since the current or specified (designation) world was last visited");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // With no designation the player's current world is used.
        int dimension = player.field_70170_p.field_73011_w.getDimension();
        String name = "this world";
        if (parameters.length > 1) {
            // The designation must match a key of the dimension name map exactly, as in doomworld.
            DimensionProperties dimProps = DimensionManager.getInstance().getNameMap().get(parameters[1]);
            // An unknown designation stops the command before any visit data is read.
            if (dimProps == null) {
                CoreAPI.sendChat(player, "Invalid designation: " + parameters[1], true);
                return;
            }
            dimension = dimProps.getId();
            name = dimProps.getName();
        }
        // getLastVisit gives -1 for never and -2 for unreadable.
        long lastVisit = PerWorldData.getLastVisit(dimension);
        // Long.MAX_VALUE means the world is never purged. Zero or less means the purge is already
        // due.
        long timeTilPurge = PerWorldData.getTimeTilPurge(dimension);
        // Both negative markers print as "Never". Otherwise, with lastVisit 60000 ms before now,
        // the line shows getEnglishTimeFromMs(60000) + " ago".
        CoreAPI.sendChat(player, "Last visit to " + name + ": " + (lastVisit < 0 ? "Never" : CoreAPI.getEnglishTimeFromMs(System.currentTimeMillis() - lastVisit) + " ago"));
        // The MAX_VALUE check comes first so "Never" is not formatted as a huge time. For example,
        // 0 or -5000 both print "Due now".
        CoreAPI.sendChat(player, "Time until purge: " + (timeTilPurge == Long.MAX_VALUE ? "Never" : timeTilPurge <= 0 ? "Due now" : CoreAPI.getEnglishTimeFromMs(timeTilPurge)));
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
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return true;
    }

}
