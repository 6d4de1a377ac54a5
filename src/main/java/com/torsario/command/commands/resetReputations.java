/*
 * Sets each faction-backed reputation of a named online player to 20000 from the console, by
 * reading each faction's current points and adding the difference. A player who runs it only gets
 * a refusal message, and command blocks throw.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.NpcRace;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.IPlayer;

public class resetReputations extends Command {

    public resetReputations() {
        super("resetreputations", "Resets a players reputations");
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
        // parameters[1] is the target player's name; a missing name is logged to the console
        // instead of throwing.
        String playerName = parameters.length > 1 ? parameters[1] : null;
        if (playerName == null) {
            CoreAPI.sendConsoleEntry("resetReputations failed to execute at all, due to lack of arguments!", ConsoleMessageType.INFO);
            return;
        }
        EntityPlayer player = CoreAPI.getForgePlayer(playerName);
        if (player == null) {
            CoreAPI.sendConsoleEntry("resetReputations failed to locate player while dialling to: " + playerName + " on behalf of : " + playerName, ConsoleMessageType.WARNING);
            return;
        }
        for (NpcRace race : NpcRace.values()) {
            // Races whose getFaction() is null are skipped, so only races backed by a faction are
            // changed.
            if (race.getFaction() != null) {
                int current = ((IPlayer) NpcAPI.Instance().getIEntity(player)).getFactionPoints(race.getFaction().getId());
                int desired = 20000;
                // Adding desired minus current lands the total on 20000: current 15000 gives
                // change 5000, current 26000 gives -6000, and current 20000 gives 0.
                int change = desired - current;
                ((IPlayer) NpcAPI.Instance().getIEntity(player)).addFactionPoints(race.getFaction().getId(), change);
            }
        }
        CoreAPI.sendSuccess(player, "Your reputations have been reset.");
    }

    /**
     * The returned role list is empty.
     */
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
