/*
 * Marks for removal each entity in player.field_70170_p.field_72996_f whose runtime class name
 * equals the command argument, skipping players and EntityCustomNpc instances, and reports how
 * many matched. Only the player path works; the command-block and console paths throw
 * UnsupportedOperationException.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;

import java.util.ArrayList;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

import noppes.npcs.entity.EntityCustomNpc;

public class purgeEntitiesOnDim extends Command {

    public purgeEntitiesOnDim() {
        super("epurge", "Purges entities by type on a world");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        try {
            int count = 0;
            // A missing argument throws ArrayIndexOutOfBoundsException here, and the catch below
            // turns it into the failure message.
            String className = parameters[1];
            CoreAPI.sendMessage(player, "Processing index of : " + player.field_70170_p.field_72996_f.size() + " entities...", false);
            for (Entity e : player.field_70170_p.field_72996_f) {
                if (!(e instanceof EntityPlayer) && !(e instanceof EntityCustomNpc)) {
                    // getName() returns the fully qualified class name and equals is an exact
                    // match, so "Foo" never matches "com.example.Foo", and a subclass of the named
                    // class does not match either.
                    if (e.getClass().getName().equals(className)) {
                        count++;
                        // count tallies the calls to func_70106_y, not confirmed removals.
                        e.func_70106_y();
                    }
                }
            }
            CoreAPI.sendMessage(player, "Removed: " + count + " entities of type : " + className, false);
        } catch (Exception e) {
            CoreAPI.sendMessage(player, "Failed to process command, errors in the server logs.", true);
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
        ArrayList<String> roles = new ArrayList<>();
        roles.add("Admin");
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return true;
    }

}
