/*
 * Switches the mod's test-server flag from an admin's true or false argument. The flag is stored
 * in ModData and as the per-world "isProtected" value, and the change is reported to the player
 * and to the owner through CoreAPI. Repeating the current value changes nothing. Only player use
 * is handled.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.data.ModData;
import com.torsario.data.PerWorldData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

public class ModTestServerCommand extends Command {

    public ModTestServerCommand() {
        super("testserver", "Sets whether or not the coremod should treat this as the test server.");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // Only "true" or "false" (any case) is taken; any other word gets the error below.
        String value = parameters[1];
        Boolean requested = false;
        try {
            // The explicit check is needed because Boolean.valueOf maps any other word, such as
            // "yes", to false instead of failing.
            if (!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false")) throw new IllegalArgumentException(value);
            requested = Boolean.valueOf(value);
        } catch (Exception e) {
            CoreAPI.sendMessage(player, "You must specify true or false", true);
            return;
        }
        boolean current = ModData.get().isTestServer();
        // Only a real change writes both stores and messages the owner. The per-world value is the
        // text form, "true" or "false", of the same flag set in ModData.
        if (current != requested) {
            PerWorldData.addOrUpdate(player.field_70170_p, "isProtected", requested.toString());
            ModData.get().setTestServer(requested);
            CoreAPI.sendMessage(player, "Updated mod test server status to: " + requested.toString(), false);
            CoreAPI.messageDiscordOwner("Server has had experimental mode set to : " + requested);
        } else {
            CoreAPI.sendMessage(player, "Mod Test Server status is already : " + requested.toString(), true);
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
