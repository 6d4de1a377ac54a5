package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.data.Spawn;
import com.torsario.data.SpawnData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Admin-only command that teleports the player to a root spawn by name.
 */
public class GotoRootSpawnCommand extends Command {

    public GotoRootSpawnCommand() {
        super("gotorootspawn", "Teleports you to the specified root spawn");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // The spawn name is the second word. Spawn names with spaces are typed with underscores in
        // their place.
        if (parameters.length < 2) {
            CoreAPI.sendMessage(player, "You must specify a spawn name!", true);
            return;
        }
        // Underscores stand in for spaces, as in delrootspawn.
        String name = parameters[1].replace("_", " ");
        // A null result means no spawn has that name after underscores become spaces.
        Spawn s = SpawnData.getSpawnByName(name);
        if (s == null) {
            CoreAPI.sendMessage(player, "No spawn by name: " + name + " exists!", true);
            return;
        }
        // A failed teleport is reported to the player with the trace in the server log, so the
        // command itself does not fail.
        try {
            s.teleportPlayerTo(player);
            CoreAPI.sendMessage(player, "Teleported to spawn: " + name, false);
        } catch (Exception e) {
            CoreAPI.sendMessage(player, "Failed to teleport to spawn: " + name + "... check server logs!", true);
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
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return true;
    }

}
