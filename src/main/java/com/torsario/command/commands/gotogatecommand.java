/*
 * Teleports the player to the block above the stargate that StargateMCMap.getNearest returns for
 * the player's world and block position. The destination world and position come from the gate
 * tile itself (func_145831_w and func_174877_v), raised one block by func_177984_a. The role is
 * Admin and the command is OP-only; other senders throw.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;

import gcewing.sg.tileentity.SGBaseTE;

import java.util.ArrayList;

import mod.gcewing.sg.util.StargateMCMap;

import net.minecraft.entity.player.EntityPlayer;

public class gotogatecommand extends Command {

	public gotogatecommand(){
		super("gotogate", "Teleports to the nearest stargate.");
	}
	
	@Override
	public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
		SGBaseTE te = StargateMCMap.getNearest(player.field_70170_p,player.func_180425_c());
		CoreAPI.teleporter(player, te.func_145831_w(),te.func_174877_v().func_177984_a());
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
