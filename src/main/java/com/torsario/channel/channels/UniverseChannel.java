/*
 * Defines the "universe" chat channel, which has no limits. Every online player is in range and
 * listening, any two players share one instance, and everyone may send and receive. It is the only
 * channel among these that is flagged as Discord-linked.
 */
package com.torsario.channel.channels;

import com.torsario.api.CoreAPI;
import com.torsario.channel.Channel;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextFormatting;

public class UniverseChannel extends Channel {
    public UniverseChannel() {
        super("universe");
    }

    @Override
    public ArrayList<EntityPlayer> playersInRange()
    {
        return CoreAPI.getOnlinePlayers();
    }

    @Override
    public ArrayList<EntityPlayer> playersListening() {
        return CoreAPI.getOnlinePlayers();
    }

    @Override
    public boolean sameInstance(EntityPlayer sender, EntityPlayer receiver) {
        // Always true, so no pair of players is ever split by location.
        return true;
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
        return true;
    }

    @Override
    public TextFormatting getTextColor() {
        return TextFormatting.DARK_PURPLE;
    }

    @Override
    public String getDescription() {
        return "Chat channel that spans the entire universe";
    }
}
