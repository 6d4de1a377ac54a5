/*
 * Clears the doomed state of a world named by its designation and tells its recorded visitors. The
 * name is resolved through the dimension name map, and protected and non-doomed worlds are
 * refused. PerWorldData's doomed flag is then cleared and its doomed time set to -1 before each
 * visitor is notified. Only the player path is implemented.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.data.PerWorldData;

import java.util.ArrayList;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

public class undoom extends Command {

    public undoom() {
        super("undoom", "Undooms a doomed world!");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        String dimension = null;
        try {
            // parameters[1] holds the designation; if it is absent, an exception is thrown and
            // answered with a chat prompt.
            dimension = parameters[1];
        } catch (Exception e) {
            CoreAPI.sendChat(player, "You must specify a designation!", true);
            return;
        }
        DimensionProperties dimProps = DimensionManager.getInstance().getNameMap().get(dimension);
        if (dimProps == null) {
            CoreAPI.sendChat(player, "Invalid designation: " + dimension, true);
            return;
        }
        // The protection check runs before the doomed check, so a protected world is refused even
        // when it is doomed.
        if (PerWorldData.isProtected(dimProps.getId())) {
            CoreAPI.sendChat(player, "Cant undoom a protected world!", true);
            return;
        }
        if (!PerWorldData.get(dimProps.getId()).isDoomed()) {
            CoreAPI.sendChat(player, "Cant undoom a a world that isnt doomed!", true);
            return;
        }
        PerWorldData.get(dimProps.getId()).setDoomed(false);
        PerWorldData.get(dimProps.getId()).setDoomedTime(-1l);
        // Each visitor goes through two independent checks: a linked visitor gets an offline
        // message and an online visitor gets a chat line, so a visitor that is both receives both.
        for (UUID id : PerWorldData.getVisitors(dimProps.getId())) {
            if (CoreAPI.isLinked(id)) {
                CoreAPI.messagePlayerOffline(id, "**" + dimProps.getName() + "** is no longer doomed for destruction!");
            }
            // getForgePlayer is called up to three times per visitor; a null result skips the chat
            // message.
            if (CoreAPI.getForgePlayer(id) != null) {
                if (CoreAPI.isOnline(CoreAPI.getForgePlayer(id))) {
                    CoreAPI.sendChat(CoreAPI.getForgePlayer(id), dimProps.getName() + " is no longer doomed for destruction!", true);
                }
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
        ArrayList<String> roles = new ArrayList<>();
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return true;
    }

}
