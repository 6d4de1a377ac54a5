/*
 * Applies a stored player model chosen by the race recorded in PlayerData: the race name selects a
 * .nbt file in the models directory, that compound is read into the player's ModelData and saved,
 * and the data is then sent to the player both delayed and immediately.
 */
package com.torsario.handlers;

import com.torsario.api.CoreAPI;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.data.PlayerData;

import java.io.File;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

import noppes.mpm.ModelData;
import noppes.mpm.Server;
import noppes.mpm.constants.EnumPackets;

public class ModelHandler 
{
	
	/**
	 * The casts to EntityPlayerMP require a server-side player; any failure here, including those
	 * casts, is logged at INFO and not rethrown.
	 */
	public static void loadModelIntoPlayer(EntityPlayer player)
	{
		try
		{
			ModelData data = ModelData.get(player);
			PlayerData.get(player.func_110124_au());
			
			//Load the model stored for the player's race
			NBTTagCompound cpd = getCompoundForName(PlayerData.getRace(player.func_110124_au()).name());
			
			data.readFromNBT(cpd);
			data.save();
			
			//Send the model data to the player
		    Server.sendDelayedData((EntityPlayerMP)player, EnumPackets.SEND_PLAYER_DATA,100, new Object[]{player.func_110124_au(), data.writeToNBT()});
		    Server.sendAssociatedData((EntityPlayerMP)player, EnumPackets.SEND_PLAYER_DATA, new Object[]{player.func_110124_au(), data.writeToNBT()});
		}
		catch(Exception e)
		{
			CoreAPI.sendConsoleEntry("Failed to load model info for player: " + e.getMessage(), ConsoleMessageType.INFO);
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the models directory path plus the given name plus .nbt, so a race name R gives R.nbt;
	 * read errors are logged and give null instead of an exception.
	 */
	public static NBTTagCompound getCompoundForName(String filename)
	{
		CoreAPI.sendConsoleEntry("Trying to load : " + CoreAPI.getModelsDir() 
				+ File.separator + filename + ".nbt", ConsoleMessageType.INFO);
		
		try
		{
			return(CoreAPI.readNBTFromFile(CoreAPI.getModelsDir() + File.separator + filename + ".nbt"));
		}
		catch (Exception e) 
		{
			CoreAPI.sendConsoleEntry("Failed to load model file: "  + filename, ConsoleMessageType.INFO);
			e.printStackTrace();
		}

		return null;
	}
}
