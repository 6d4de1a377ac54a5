/*
 * Deletes a named root spawn from SpawnData. The name is looked up first, and only a spawn that is
 * found is passed to removeFor. A missing name and a failed removal each get their own message to
 * the player.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.data.SpawnData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class DelRootSpawn extends Command{

    public DelRootSpawn() {
        super("delrootspawn","Deletes the specified root spawn");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // Underscores stand for spaces, so "North_Gate" finds the spawn named "North Gate". A
        // missing argument throws ArrayIndexOutOfBoundsException, and nothing in this method
        // catches it.
        String name = parameters[1].replace("_", " ");
        if (SpawnData.get().getSpawn(name) != null) {
            try {
            // Looks the spawn up again and passes the spawn object, not its name, to removeFor.
            SpawnData.get().removeFor(SpawnData.get().getSpawn(name));
            CoreAPI.sendMessage(player, "Removed spawn: " + name + " successfully!" , false);
            }catch(Exception e) {
               // Exceptions from removal are reported and printed here rather than passed on to
               // the caller.
               CoreAPI.sendMessage(player, "Failed to remove spawn: " + name + "... check server logs!" , true);
               e.printStackTrace();
            }
        }else {
            CoreAPI.sendMessage(player, "No spawn by name: " + name + " exists!" , true);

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
        ArrayList<String> roles = new ArrayList();
        roles.add("Admin");
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return true;
    }
    
}
