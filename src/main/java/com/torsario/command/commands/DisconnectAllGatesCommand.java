/*
 * Disconnects every gate known to StargateMCMap, on request from a player or the console. Both
 * paths call execute, which rejects any argument after the command word. It then walks the address
 * list and calls disconnect on the first gate at each address. Every status line goes through
 * reply, which always writes a console entry and also messages the player when there is one.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.constants.ConsoleMessageType;

import gcewing.sg.tileentity.SGBaseTE;

import java.util.ArrayList;

import mod.gcewing.sg.util.StargateMCMap;

import net.minecraft.entity.player.EntityPlayer;

public class DisconnectAllGatesCommand extends Command {

    public DisconnectAllGatesCommand() {
        super("disconnectAllGates", "Forcefully disconnects all gates.");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        execute(player, parameters);
    }

    @Override
    public void processCommandForCommandBlock(String[] parameters) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void processCommandForConsole(String[] parameters) {
        execute(null, parameters);
    }

    private void execute(EntityPlayer issuer, String[] parameters) {
        // parameters should hold only the command word. Any extra token rejects the command before
        // any gate is touched.
        if (parameters.length != 1) {
            reply(issuer, "This command doesn't accept arguments.", ConsoleMessageType.FINE);
            return;
        }

        for (String address : StargateMCMap.getAddressList()) {
            // Only the first gate found for an address is disconnected, and addresses with no gate
            // are skipped without a message.
            SGBaseTE gate = StargateMCMap.getFirstGate(address);
            if (gate == null) {
                continue;
            }

            // The message is sent before disconnect is called, so it appears even if disconnect
            // then throws.
            reply(issuer, String.format("Disconnected gate at %s", gate.homeAddress), ConsoleMessageType.FINE);
            gate.disconnect();
        }

        // Sent even when the address list was empty or every address was skipped.
        reply(issuer, "All gates disconnected.", ConsoleMessageType.FINE);
    }

    private void reply(EntityPlayer player, String message, ConsoleMessageType type) {
        CoreAPI.sendConsoleEntry(String.format("[DisconnectAllGates] %s", message), type);
        // Console calls pass null, so they get only the console entry.
        if (player != null) {
            CoreAPI.sendMessage(player, message, false);
        }
    }

    @Override
    public ArrayList<String> validForRoles() {
        ArrayList<String> valid = new ArrayList<>();
        valid.add("Admin");
        return valid;
    }

    @Override
    public boolean isOPOnly() {
        return true;
    }
}
