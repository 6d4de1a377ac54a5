/*
 * Restores one world from a saved backup when a player asks. It parses a dimension id and a backup
 * id from the arguments, passes both to BackupHandler.restore, and tells the player whether it
 * worked. Console and command block calls throw UnsupportedOperationException.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.handlers.BackupHandler;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class RestoreWorld extends Command {

    public RestoreWorld(){
        super("restoreworld","Restores a world from backup");
    
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // parameters[0] is the command word, so the ids start at index 1; for example
        // {"restoreworld","0","42"} restores dimension 0 from backup 42. A missing argument or a
        // non-numeric value throws and lands in the catch below.
        try{
            String dimensionID = parameters[1];
            Integer id = Integer.valueOf(dimensionID);
            String backupID = parameters[2];
            Long backupid = Long.valueOf(backupID);
            // If restore returns false, the player gets an error message but no stack trace is
            // printed; thrown exceptions take the catch path instead.
            if(BackupHandler.restore(id, backupid)){
                CoreAPI.sendMessage(player, "Successfully restored : "+id+" using backupid: "+backupid, false);
            }else{
                CoreAPI.sendMessage(player, "Failed to restore : "+id+" using backupid: "+backupid, true);
            }
        }catch(Exception e){
            // The player sees the exception's message, and the full stack trace goes to standard
            // error.
            CoreAPI.sendMessage(player, "Failed to perform restore: "+e.getMessage(), true);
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
        // Returns a new list holding only "Admin".
        ArrayList<String> roles = new ArrayList<>();
        roles.add("Admin");
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return true;
    }

    
    
}
