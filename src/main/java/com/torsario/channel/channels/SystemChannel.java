/*
 * Defines the "system" chat channel, which groups players by star. playersInRange decides who is
 * present, playersListening returns that same list, and sameInstance matches a sender and receiver
 * whose effective dimensions report equal stars. Every player may send and receive, and the
 * channel is not Discord-linked.
 */
package com.torsario.channel.channels;

import com.torsario.api.CoreAPI;
import com.torsario.channel.Channel;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextFormatting;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;
import zmaster587.advancedRocketry.stations.SpaceObjectManager;
import zmaster587.advancedRocketry.stations.SpaceStationObject;

public class SystemChannel extends Channel {
    public SystemChannel() {
        super("system");
    }

    @Override
    public ArrayList<EntityPlayer> playersInRange()
    {
        ArrayList<EntityPlayer> players = new ArrayList<EntityPlayer>();
        for (EntityPlayer player : CoreAPI.getOnlinePlayers())
        {
            // Only players in dimension -2 get a station lookup; players in any other dimension
            // fall through to the add below with no further test.
            if (player.field_70170_p.field_73011_w.getDimension() == -2)
            {
                // The station is found from the coordinates returned by func_180425_c, and null
                // means no station is there.
                SpaceStationObject station = (SpaceStationObject) SpaceObjectManager.getSpaceManager().getSpaceStationFromBlockCoords(player.func_180425_c());
                // A station that is not travelling between systems or galaxies counts as being at
                // a star. One in either kind of transit, or no station, is skipped.
                if (station != null && !station.isTravellingInterSystem() && !station.isTravellingInterGalactic())
                {
                    //Travelling on the same star
                }
                else
                {
                    // Skips the add, so this player is neither in range nor listening.
                    continue;
                }
            }
            players.add(player);
        }
        return players;
    }

    @Override
    public ArrayList<EntityPlayer> playersListening() {
        return playersInRange();
    }

    @Override
    public boolean sameInstance(EntityPlayer sender, EntityPlayer receiver) {
        DimensionProperties propsSender = DimensionManager.getEffectiveDimId(sender.field_70170_p, sender.func_180425_c());
        DimensionProperties propsReceiver = DimensionManager.getEffectiveDimId(receiver.field_70170_p, receiver.func_180425_c());
        // If either side has no DimensionProperties, the two are treated as being in different
        // systems.
        if (propsSender != null && propsReceiver != null)
        {
            // Stars are compared with equals, so two players on different planets whose getStar
            // results are equal still match.
            return propsSender.getStar().equals(propsReceiver.getStar());
        }
        return false;
    }

    @Override
    public boolean canSend(EntityPlayer player) {
        return true;
    }

    @Override
    public boolean canReceive(EntityPlayer player) {
        return true;
    }

    @Override
    public void onRegister() {
        //None needed
    }

    @Override
    public void onDeregister() {
        //None needed
    }

    @Override
    public boolean isDiscordLinked() {
        return false;
    }

    @Override
    public TextFormatting getTextColor() {
        return TextFormatting.AQUA;
    }

    @Override
    public String getDescription() {
        return "Chat channel that spans the local star system";
    }
}
