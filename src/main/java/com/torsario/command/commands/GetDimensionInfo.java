package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.constants.NpcRace;
import com.torsario.data.PerWorldData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

import noppes.npcs.api.handler.data.IFaction;

/**
 * Shows the per-world data of the world the player is on, one line per value.
 */
public class GetDimensionInfo extends Command {

    public GetDimensionInfo() {
        super("dimensioninfo", "Gets info about the world you are on");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // Any exception ends the listing early. Lines already sent stay in chat, and the player is
        // asked to report it while the trace goes to the log.
        try {
            World w = player.field_70170_p;
            // These four values are read before anything is sent, so a failure here sends no
            // partial listing.
            NpcRace race = PerWorldData.getRace(w);
            IFaction faction = PerWorldData.getFaction(w);
            String nickname = PerWorldData.getNickname(w);
            long lastVisit = PerWorldData.getLastVisit(w);
            CoreAPI.sendChat(player, "Dimension: " + w.field_73011_w.getDimension());
            CoreAPI.sendChat(player, "Nickname: " + (nickname != null ? nickname : "None"));
            CoreAPI.sendChat(player, "Description: " + PerWorldData.getDescription(w));
            CoreAPI.sendChat(player, "Race: " + (race != null ? race.getDisplayName() : "None"));
            CoreAPI.sendChat(player, "Faction: " + (faction != null ? faction.getName() : "None"));
            // The stage is shown by its constant name, e.g. "Medieval", not by its level.
            CoreAPI.sendChat(player, "Stage: " + PerWorldData.getDevelopmentStage(w).name());
            CoreAPI.sendChat(player, "Protected: " + PerWorldData.isProtected(w));
            CoreAPI.sendChat(player, "Creative: " + PerWorldData.isCreative(w));
            CoreAPI.sendChat(player, "Controlled: " + PerWorldData.isControlled(w));
            CoreAPI.sendChat(player, "Doomed: " + PerWorldData.get(w).isDoomed());
            // Only the number of visitors is shown, not who they were.
            CoreAPI.sendChat(player, "Visitors: " + PerWorldData.getVisitors(w).size());
            // getLastVisit gives -1 for never and -2 for unreadable.
            CoreAPI.sendChat(player, "Last visit: " + (lastVisit < 0 ? "Never" : CoreAPI.getEnglishTimeFromMs(System.currentTimeMillis() - lastVisit) + " ago"));
        } catch (Exception e) {
            CoreAPI.sendMessage(player, "An error has occured executing command. Please report this to staff.", true);
            e.printStackTrace();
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
        roles.add("Moderator");
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return true;
    }

}
