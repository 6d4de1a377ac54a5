/*
 * Gives a player a starting faction when the console asks. It checks the arguments, turns the race
 * name into an NpcRace and the player name into an online player, and checks that the race is
 * allowed for the player's PlayerRace. It then adds faction points and reputation through the NPC
 * API and tells the player where to go next. Player calls only get a refusal message.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.NpcRace;
import com.torsario.constants.PlayerRace;
import com.torsario.data.PlayerData;
import com.torsario.data.SpawnData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.IPlayer;

public class SetStartFactionCommand extends Command {

    public SetStartFactionCommand(){
        super("setstartfaction","Sets a player's starting faction");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        CoreAPI.sendMessage(player, "This command is only usable by Console/NPCs.", true);
    }

    @Override
    public void processCommandForCommandBlock(String[] parameters) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void processCommandForConsole(String[] parameters) {

        // Index 1 is the race name and index 2 the player name. A missing entry becomes null
        // instead of throwing, so the check below can report it.
        String raceName = parameters.length > 1 ? parameters[1] : null;
        String playerName = parameters.length > 2 ? parameters[2] : null;

        if((raceName == null) || (playerName == null)) {
            CoreAPI.sendConsoleEntry("setstartfaction failed to execute at all, due to lack of arguments!", ConsoleMessageType.INFO);
            return;
        }

        NpcRace race = null;
        try{
            // valueOf must match the enum constant name exactly, including case. An unknown name
            // throws IllegalArgumentException, which is reported as a warning before any change is
            // made.
            race = NpcRace.valueOf(raceName);
        }catch(Exception e){
            CoreAPI.sendConsoleEntry("race invalid during faction set!", ConsoleMessageType.WARNING);
            return;
        }

        EntityPlayer player = CoreAPI.getForgePlayer(playerName);

        // If getForgePlayer finds nobody, the console warning names the player and the command
        // stops without giving any points.
        if(player == null) {
            CoreAPI.sendConsoleEntry("setstartfaction failed to locate player while dialling to: "+playerName+" on behalf of : "+playerName, ConsoleMessageType.WARNING);
            return;
        }

        PlayerRace playerRace = PlayerData.getRace(player.func_110124_au());

        // A race not allowed for the player's own race is refused in the player's chat, with
        // NpcRace.getRacesForPlayer listed as alternatives. No points are given.
        if(!race.isValidFor(playerRace)){
            CoreAPI.sendMessage(player,"You cant select this faction to start with as a "+playerRace.name()+"!",true);
            CoreAPI.sendChat(player, "You can select from: "+NpcRace.getRacesForPlayer(playerRace)+".", true);
            return;
        }

        IPlayer<?> p = (IPlayer<?>)NpcAPI.Instance().getIEntity(player);
        // The same amount, 10001, is added as faction points to the race's faction and passed to
        // handleReputationChangeFor, so the two stay in step.
        p.addFactionPoints(race.getFaction().getId(), 10001);
        race.handleReputationChangeFor(p, 10001);
        CoreAPI.sendSuccess(player, "You're now friendly with "+race.getDisplayName()+", congratulations!");
        CoreAPI.sendChat(player, "Your next step is to leave this place by dialling one of the following: "+SpawnData.getAddressesForPlayer(player)+".");
            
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
