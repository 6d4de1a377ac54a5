/*
 * Runs WrappedItem.createWrappedItemTemplate for every source: player, command block or console.
 * Arguments are ignored. It is the only command in this package whose command-block path does not
 * throw.
 */
package com.torsario.command.commands;

import com.torsario.command.Command;
import com.torsario.constants.WrappedItem;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class CreateWrappedItemTemplateCommand extends Command{

    public CreateWrappedItemTemplateCommand() {
        super("createWrappedItemTemplate","Creates a template for defining WrappedItem properties.");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // Delegates to the console path so that all three sources behave the same way.
        processCommandForConsole(parameters);
    }

    @Override
    public void processCommandForCommandBlock(String[] parameters) {
        processCommandForConsole(parameters);
    }

    @Override
    public void processCommandForConsole(String[] parameters) {
        WrappedItem.createWrappedItemTemplate();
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
