/*
 * Binds the player's current world to a native race and development stage. Both arguments are
 * checked against the NpcRace and DevelopmentStage enums, and the race's faction is fetched by
 * display name and created if absent. PerWorldData then records stage, race and faction for the
 * world, and the faction lists this dimension as settled. Only the player path exists; the others
 * throw.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.DevelopmentStage;
import com.torsario.constants.NpcRace;
import com.torsario.data.PerWorldData;
import com.torsario.handlers.FactionHandler;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

import noppes.npcs.api.handler.data.IFaction;
import noppes.npcs.controllers.FactionController;

public class setNativeFactionById extends Command {

    public setNativeFactionById() {
        super("setfaction", "Sets the native faction");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        String race = null;
        String stage = null;
        // With fewer than two arguments, ArrayIndexOutOfBoundsException is thrown here, and the
        // catch prints usage plus the valid races and stages.
        try {
            race = parameters[1];
            stage = parameters[2];
        } catch (Exception e) {
            CoreAPI.sendChat(player, "This command requires 2 arguments, NpcRace and DevelopmentStage...");
            CoreAPI.sendChat(player, "Valid races are: " + NpcRace.getString());
            CoreAPI.sendChat(player, "Valid stages are: " + DevelopmentStage.getString());
            return;
        }
        // valueOf needs the exact constant name, case included. An unknown name is reported with
        // the valid list and stops the command before anything is written.
        try{NpcRace.valueOf(race);}catch(Exception ex){CoreAPI.sendMessage(player, "Race "+race+" is not valid, select from: "+NpcRace.getString(),true);return;}
        try{DevelopmentStage.valueOf(stage);}catch(Exception ex){CoreAPI.sendMessage(player, "DevelopmentStage "+stage+" is not valid, select from: "+DevelopmentStage.getString(),true);return;}
        IFaction faction = FactionHandler.getFaction(NpcRace.valueOf(race).getDisplayName());
        if (faction == null) {
            CoreAPI.sendConsoleEntry("Creating faction for world: "+player.field_70170_p.field_73011_w.getDimension(), ConsoleMessageType.INFO);
            FactionHandler.createFaction(NpcRace.valueOf(race), DevelopmentStage.valueOf(stage));
        }
        // The faction is fetched again after the possible createFaction call, because the earlier
        // lookup returned null in that case and faction.getId() below needs the created one.
        faction = FactionHandler.getFaction(NpcRace.valueOf(race).getDisplayName());
        PerWorldData.setDevelopmentStage(DevelopmentStage.valueOf(stage), player.field_70170_p);
        PerWorldData.setRace(NpcRace.valueOf(race), player.field_70170_p);
        PerWorldData.setFaction(faction, player.field_70170_p);
        // The faction is looked up again by id in FactionController in order to call
        // addSettledWorld with the world's getDimension().
        FactionController.instance.getFaction(faction.getId()).addSettledWorld(player.field_70170_p.field_73011_w.getDimension());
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
        ArrayList<String> roles = new ArrayList<>();
        roles.add("Admin");
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return true;
    }

}
