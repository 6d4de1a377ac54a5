/*
 * Deletes a structure template only when the issuing player is the one recorded on it. The name
 * must be a key in the folder's templates. The template's func_186261_b value must also equal the
 * player's func_70005_c_ value before StructureHandler.removeTemplate is called. Each failing case
 * gets its own chat message.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.handlers.StructureHandler;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.gen.structure.template.Template;

public class DelTemplateCmd extends Command{

    public DelTemplateCmd() {
        super("delstructure", "Deletes a structure, if created by you.");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        String templateName = null;
        try {
            // parameters[0] is the command word. Without a second token this access throws, and
            // the catch ends the command.
            templateName = parameters[1];
        }catch(Exception e) {
            CoreAPI.sendChat(player, "You need to specify a template name!");
            return;
        }
        // The name must match a key exactly, with no underscore or case changes.
        // getTemplatesFromFolder is called once to check and again to fetch.
        if (templateName != null && StructureHandler.getTemplatesFromFolder().keySet().contains(templateName)) {
            Template t = StructureHandler.getTemplatesFromFolder().get(templateName);
            // A template with no recorded value falls through to the refusal, which then prints
            // "null" as its creator.
            if (t.func_186261_b() != null && t.func_186261_b().equals(player.func_70005_c_())) {
                   // The boolean from removeTemplate chooses between the deleted and failed
                   // messages.
                   if (StructureHandler.removeTemplate(templateName)) {
                      CoreAPI.sendChat(player, "Structure: " + templateName + " was deleted!");
                   }else {
                      CoreAPI.sendChat(player, "Structure: " + templateName + " failed to be deleted!");
                   }      
            }else {
               CoreAPI.sendChat(player, "Template: " + templateName + " was created by " + t.func_186261_b() + ", you cannot remove it.");
            }
        }else {
            CoreAPI.sendChat(player, "Template: " + templateName + " is not valid!");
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
