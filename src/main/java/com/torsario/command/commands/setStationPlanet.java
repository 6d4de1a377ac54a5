/*
 * Moves the space station the player stands in so it orbits a named body. It checks that the
 * player's dimension id is -2, finds the station from the player's block position, and looks the
 * target up by name in the dimension name map. It then calls moveStationToBody and reads
 * getOrbitingPlanetId back to choose between the success and failure messages. Any exception,
 * including a missing argument, gives a generic error reply.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;
import zmaster587.advancedRocketry.stations.SpaceObjectManager;
import zmaster587.advancedRocketry.stations.SpaceStationObject;

public class setStationPlanet extends Command {

    public setStationPlanet() {
        super("setstationorbit", "Sets the orbit of a station");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        try {
            // Any dimension id other than -2 is refused with the "not aboard a station" message.
            if (player.field_70170_p.field_73011_w.getDimension() != -2) {
                CoreAPI.sendMessage(player, "You cannot run this command when not aboard a station!", true);
            } else {
                SpaceStationObject station = (SpaceStationObject) SpaceObjectManager.getSpaceManager().getSpaceStationFromBlockCoords(player.func_180425_c());
                if (station != null) {
                    String target = parameters[1];
                    // The name map lookup is an exact key match on parameters[1]; a name that is
                    // not a key yields null and the "Couldnt locate planet" reply.
                    DimensionProperties props = DimensionManager.getInstance().getNameMap().get(target);
                    if (props == null) {
                        CoreAPI.sendMessage(player, "Couldnt locate planet: " + target, true);
                    } else {
                        SpaceObjectManager.getSpaceManager().moveStationToBody(station, props.getId(), true);
                        // Success is judged by the station's reported orbit after the move, not by
                        // the move call itself, so a move that leaves the station orbiting another
                        // body is reported as failed.
                        if (station.getOrbitingPlanetId() == props.getId()) {
                            CoreAPI.sendSuccess(player, "Station location update successful!");
                        } else {
                            CoreAPI.sendMessage(player, "Station location update failed!", true);
                        }
                    }
                } else {
                    CoreAPI.sendMessage(player, "Couldnt determine what station you are on!", true);
                }
            }
        } catch (Exception e) {
            CoreAPI.sendMessage(player, "An error has occured executing command. Please report this to staff.", true);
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
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return true;
    }

}
