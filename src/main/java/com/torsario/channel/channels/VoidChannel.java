/*
 * Defines the "void" chat channel for players aboard a space station in intergalactic transit. One
 * test decides range, listening, sending, receiving and instance matching: the player is in
 * dimension -2, and the station found at their coordinates reports isTravellingInterGalactic. That
 * test is written out four times, so a change to the rule must be made in each copy. Every other
 * player is excluded, and the channel is not Discord-linked.
 */
package com.torsario.channel.channels;

import com.torsario.api.CoreAPI;
import com.torsario.channel.Channel;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextFormatting;

import zmaster587.advancedRocketry.stations.SpaceObjectManager;
import zmaster587.advancedRocketry.stations.SpaceStationObject;

public class VoidChannel extends Channel {
    public VoidChannel() {
        super("void");
    }

    @Override
    public ArrayList<EntityPlayer> playersInRange()
    {
        // Unlike the system channel, this method never adds players outside dimension -2, because
        // the add sits inside both checks.
        ArrayList<EntityPlayer> players = new ArrayList<EntityPlayer>();
        for (EntityPlayer player : CoreAPI.getOnlinePlayers())
        {
            if (player.field_70170_p.field_73011_w.getDimension() == -2)
            {
                SpaceStationObject station = (SpaceStationObject) SpaceObjectManager.getSpaceManager().getSpaceStationFromBlockCoords(player.func_180425_c());
                if (station != null && station.isTravellingInterGalactic())
                {
                    //Travelling between galaxies
                    players.add(player);
                }
            }
        }
        return players;
    }

    @Override
    public ArrayList<EntityPlayer> playersListening() {
        return playersInRange();
    }

    @Override
    public boolean sameInstance(EntityPlayer sender, EntityPlayer receiver) {
        // Returns true if either the sender or the receiver passes the test; both do not need to.
        // For example, a sender in transit and a receiver standing on a planet still give true.
        if (sender.field_70170_p.field_73011_w.getDimension() == -2)
        {
            SpaceStationObject station = (SpaceStationObject) SpaceObjectManager.getSpaceManager().getSpaceStationFromBlockCoords(sender.func_180425_c());
            if (station != null && station.isTravellingInterGalactic())
            {
                //Travelling between galaxies
                return true;
            }
        }
        // This point is reached only when the sender has failed the test, so the receiver alone
        // decides the result.
        if (receiver.field_70170_p.field_73011_w.getDimension() == -2)
        {
            SpaceStationObject station = (SpaceStationObject) SpaceObjectManager.getSpaceManager().getSpaceStationFromBlockCoords(receiver.func_180425_c());
            if (station != null && station.isTravellingInterGalactic())
            {
                //Travelling between galaxies
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean canSend(EntityPlayer player)
    {
        // A player with no station at their coordinates, or on a station not in intergalactic
        // transit, can neither send nor receive here.
        if (player.field_70170_p.field_73011_w.getDimension() == -2)
        {
            SpaceStationObject station = (SpaceStationObject) SpaceObjectManager.getSpaceManager().getSpaceStationFromBlockCoords(player.func_180425_c());
            if (station != null && station.isTravellingInterGalactic())
            {
                //Travelling between galaxies
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean canReceive(EntityPlayer player)
    {
        if (player.field_70170_p.field_73011_w.getDimension() == -2)
        {
            SpaceStationObject station = (SpaceStationObject) SpaceObjectManager.getSpaceManager().getSpaceStationFromBlockCoords(player.func_180425_c());
            if (station != null && station.isTravellingInterGalactic())
            {
                //Travelling between galaxies
                return true;
            }
        }
        return false;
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
    public TextFormatting getTextColor()
    {
        return TextFormatting.DARK_GRAY;
    }

    @Override
    public String getDescription() {
        return "Chat channel available to players in the void between galaxies.";
    }
}
