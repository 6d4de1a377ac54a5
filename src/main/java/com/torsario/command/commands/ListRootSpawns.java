/*
 * Sends each spawn from SpawnData to the issuing player as one pipe-separated chat line; only
 * player use is handled and the command is OP-only.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.data.Spawn;
import com.torsario.data.SpawnData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class ListRootSpawns extends Command {

    public ListRootSpawns() {
        super("listrootspawns", "Lists the fallback spawns for players");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        SpawnData.get();
        // Fields per line, in order: name, identifier, type, x, y, z, faction name or "None", rep
        // min, rep max, "Yes" or "No" from canSpawnPlayer for this player, and stellarDistanceFrom
        // with "SDU" appended. An empty spawn list sends nothing.
        for (Spawn s : SpawnData.getSpawns()) {
            CoreAPI.sendChat(player, s.getName() + "|" + s.getIdentifier() + "|" + s.getType().name() + "|" + s.getX() + "|" + s.getY() + "|" + s.getZ() + "|" + (s.hasFaction() ? s.getFaction().getName() : "None") + "|" + s.getRepMin() + "|" + s.getRepMax() + "|" + (s.canSpawnPlayer(player) ? "Yes" : "No") + "|" + s.stellarDistanceFrom(player) + "SDU");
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
