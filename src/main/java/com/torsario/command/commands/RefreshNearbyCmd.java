/*
 * Passes each CustomNPCs NPC within 25 of the issuing player's position, in the player's world, to
 * NpcHandler.update with the flag set to true. Only player use is handled and the command is
 * OP-only.
 */
package com.torsario.command.commands;

import com.torsario.api.CustomNPCsAPI;
import com.torsario.command.Command;
import com.torsario.handlers.NpcHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;

import noppes.npcs.entity.EntityCustomNpc;

public class RefreshNearbyCmd extends Command {

    public RefreshNearbyCmd() {
        super("refreshnearbynpcs", "Attempts to refresh npcs nearby to the player");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // The radius 25 is passed unchanged to CustomNPCsAPI.getNpcsNear. If no NPCs are found,
        // nothing happens and no message is sent.
        List<EntityCustomNpc> npcs = CustomNPCsAPI.getNpcsNear(player.field_70170_p, player.func_180425_c(), 25);
        for (EntityCustomNpc npc : npcs) {
            NpcHandler.update(npc.wrappedNPC, true);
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
