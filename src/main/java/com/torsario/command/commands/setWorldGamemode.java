/*
 * Toggles a per-dimension creative flag in PerWorldData for the dimension the player is in. It
 * accepts "creative" or "survival" and refuses to set a state that is already in place. Only the
 * player path is implemented.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.data.PerWorldData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class setWorldGamemode extends Command {

    public setWorldGamemode() {
        super("worldmode", "Sets the gamemode of the current world");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        try {
            // The comparison is case-insensitive, so "creative" and "CREATIVE" both match.
            String mode = parameters[1];
            // The creative branch returns early when the world is already creative, while the
            // survival branch uses if/else; both report the unchanged state as an error message.
            if(mode.toUpperCase().equals("CREATIVE")){
                if(PerWorldData.isCreative(player.field_70170_p.field_73011_w.getDimension())){
                    CoreAPI.sendMessage(player,"Your current world is already creative...", true);
                    return;
                }
                PerWorldData.setIsCreative(true,player.field_70170_p.field_73011_w.getDimension());
                CoreAPI.sendSuccess(player, "Your current world is now creative!");
            }
            // The two checks are independent ifs, so an argument that is neither word passes
            // through both and the command ends with no reply.
            if (mode.toUpperCase().equals("SURVIVAL")){
                if(PerWorldData.isCreative(player.field_70170_p.field_73011_w.getDimension())){
                    // Survival is stored only as the creative flag set to false; there is no
                    // separate survival value.
                    PerWorldData.setIsCreative(false,player.field_70170_p.field_73011_w.getDimension());
                    CoreAPI.sendSuccess(player, "Your current world is now survival!");
                }else{
                    CoreAPI.sendMessage(player,"Your current world is already survival...", true); 
                }
            }
        } catch (Exception e) {
            // A missing argument lands here, which is why this reply lists the accepted values.
            CoreAPI.sendMessage(player, "Failed to handle command, acceptable arguments are: survival or creative.", true);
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
