/*
 * Lists the structure templates loaded by StructureHandler whose func_186261_b() matches the
 * issuing player's func_70005_c_(). Each match goes to that player as one chat line with its
 * position and its gate and ring flags; only player use is handled.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.handlers.StructureHandler;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.gen.structure.template.Template;

public class ListTemplateCmd extends Command {

    public ListTemplateCmd() {
        super("liststructures", "Lists structures");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        for(String templateName : StructureHandler.getTemplatesFromFolder().keySet()) {
            Template t = StructureHandler.getTemplatesFromFolder().get(templateName);
            // The null check comes first so equals is never called on a null value; templates with
            // no value are skipped.
            if(t.func_186261_b() != null) {
				if (t.func_186261_b().equals(player.func_70005_c_())) {
					// Line format: name : x,y,z from func_186259_a() : func_186261_b() : Gate:
					// true/false : Rings: true/false. The flags are whether the name is in
					// StructureHandler's gate and ring name collections.
					CoreAPI.sendChat(player, templateName + " : "
						+ t.func_186259_a().func_177958_n() + "," + t.func_186259_a().func_177956_o() + "," + t.func_186259_a().func_177952_p()
						+ " : " + t.func_186261_b() + " : "
						+ "Gate: " + StructureHandler.getTemplateNamesWithGate().contains(templateName) + " : "
						+ "Rings: " + StructureHandler.getTemplateNamesWithRings().contains(templateName));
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
        ArrayList<String> roles = new ArrayList<String>();
        roles.add("Admin");
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return true;
    }
}
