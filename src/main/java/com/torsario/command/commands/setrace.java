/*
 * Assigns a PlayerRace to a named online player from the console, then reloads the player's model
 * through ModelHandler once the race reads back. A player who invokes it gets a refusal, and
 * command blocks throw.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.PlayerRace;
import com.torsario.data.PlayerData;
import com.torsario.handlers.ModelHandler;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class setrace extends Command {

    public setrace() {
        super("setrace", "Sets a player's race");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        CoreAPI.sendMessage(player, "This command is only usable by Console/NPCs.", true);
    }

    @Override
    public void processCommandForCommandBlock(String[] parameters) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void processCommandForConsole(String[] parameters) {
        // parameters[1] is the race and parameters[2] the player name. If either is missing, the
        // command stops with a console INFO entry before any lookup.
        String raceName = parameters.length > 1 ? parameters[1] : null;
        String playerName = parameters.length > 2 ? parameters[2] : null;
        if (raceName == null || playerName == null) {
            CoreAPI.sendConsoleEntry("setrace failed to execute at all, due to lack of arguments!", ConsoleMessageType.INFO);
            return;
        }
        PlayerRace race = null;
        try {
            // valueOf needs the exact enum constant name, case included. Any other string is
            // logged as a warning and nothing changes.
            race = PlayerRace.valueOf(raceName);
        } catch (Exception e) {
            CoreAPI.sendConsoleEntry("race invalid during faction set!", ConsoleMessageType.WARNING);
            return;
        }
        EntityPlayer player = CoreAPI.getForgePlayer(playerName);
        if (player == null) {
            CoreAPI.sendConsoleEntry("setrace failed to locate player while dialling to: " + playerName + " on behalf of : " + playerName, ConsoleMessageType.WARNING);
            return;
        }
        PlayerData.setRace(player.func_110124_au(), race);
        // The model is loaded only when getRace reads back a non-null race after setRace, while
        // the success message below is sent either way.
        if (PlayerData.getRace(player.func_110124_au()) != null) {
            ModelHandler.loadModelIntoPlayer(player);
        }
        CoreAPI.sendSuccess(player,"You're now a "+race.name() +"!");
    }

    @Override
    public ArrayList<String> validForRoles() {
        ArrayList<String> roles = new ArrayList<>();
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return true;
    }

}
