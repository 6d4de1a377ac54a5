/*
 * Keeps zip backups of a dimension's chunk folder under the data directory, in backups/<dimension
 * id>/<milliseconds>.zip, and can list those backups or restore one. Before a restore deletes the
 * folder and unzips the chosen archive over it, it first backs up the current state, and if that
 * backup fails nothing is restored. forceUnload saves a world with no players in it and removes it
 * from the dimension registry, so a restore can run on a world that is not loaded.
 */
package com.torsario.handlers;

import com.torsario.api.CoreAPI;
import com.torsario.constants.ConsoleMessageType;

import java.io.File;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.MinecraftException;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;

public class BackupHandler {
    
	/**
	 * The backupid is the millisecond timestamp used as the archive name by backup, so it must
	 * match a name that listBackups shows, without the .zip.
	 */
	public static boolean restore(int id, Long backupid) {
		File folder = new File(CoreAPI.getDataDir() + File.separator + "backups" + File.separator + id);
    	if(!folder.exists()) {
    		return false;
    	}
    	
    	File backupFile = new File(folder.getAbsolutePath() + File.separator + backupid + ".zip");
    	if(!backupFile.exists()) {
    		return false;
    	}
    	
    	//Back up the current state, then replace the dimension folder with the chosen backup
    	
    	File worldDir = CoreAPI.getWorldForDimension(id).getChunkSaveLocation();
    	// Because backup always refuses dimension 0, the overworld can never be restored, and a
    	// failed backup stops the restore before anything is deleted.
    	if(backup(id)) {
    		CoreAPI.deletePathRecursively(worldDir);
	    	try {
				// If unzipping fails, the folder has already been deleted; the backup taken just
				// before remains in the backups folder.
				CoreAPI.unzip(backupFile.getAbsolutePath(), worldDir.getAbsolutePath());
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
	    	
	    	return true;
    	}
    	
    	return false;
	}
	

	/**
	 * Returns false, leaving the world loaded, while players are still in it. Otherwise it always
	 * unloads, even when saving threw, because the return in finally ends every path.
	 */
	public static boolean forceUnload(WorldServer worldServer)
	{
	        if (!worldServer.field_73010_i.isEmpty())
	        {
	            return false;
	        }

	        try
	        {
	            worldServer.func_73044_a(true, null);
	        }
	        catch (MinecraftException e)
	        {
	            CoreAPI.sendConsoleEntry("Caught an exception while saving all chunks for : " + worldServer.field_73011_w.getDimension(), ConsoleMessageType.WARNING);
	            e.printStackTrace();
	        }
	        finally
	        {
	            CoreAPI.sendConsoleEntry("Unloading dimension: " + worldServer.field_73011_w.getDimension() + " forcefully.", ConsoleMessageType.FINE);
	            // Posts the unload event before the world is flushed and taken out of
	            // DimensionManager, so listeners still see the world as loaded.
	            MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(worldServer));
	            worldServer.func_73041_k();
	            DimensionManager.setWorld(worldServer.field_73011_w.getDimension(), null, worldServer.func_73046_m());
	            return true;
	        }
	 }
	
	public static void listBackups(int id, EntityPlayer player) {
    	File folder = new File(CoreAPI.getDataDir() + File.separator + "backups" + File.separator + id);
    	if(!folder.exists()) {
    		// A null player sends the output to the server console; otherwise it goes to that
    		// player's chat.
    		if(player == null) {
    			CoreAPI.sendConsoleEntry("No backups are available for dimension: " + id, ConsoleMessageType.INFO);
    		}
    		if(player != null) {
    			CoreAPI.sendChat(player, "No backups are available for dimension: " + id);
    		}
    		return;
    	}
    	
    	if(folder.exists() && folder.isDirectory()) {
        	File[] files = folder.listFiles();
        	
        	for(File f : files) {
        		if(player == null) {
        			CoreAPI.sendConsoleEntry("Backup available: " + f.getName(), ConsoleMessageType.INFO);
        		}
        		if(player != null) {
        			CoreAPI.sendChat(player, "Backup available: " + f.getName());
        		}
        	}
    	}
	}
	
    public static boolean backup(int id)
    {
    	// The overworld (dimension 0) is never backed up.
    	if(id == 0) {
    		return false;
    	}
    	
    	File folder = new File(CoreAPI.getDataDir() + File.separator + "backups" + File.separator + id);
    	if(!folder.exists()) {
    		folder.mkdirs();
    	}
    	
    	// Using the current time in milliseconds as the archive name keeps each backup distinct
    	// and lets names sort in time order.
    	File backupFile = new File(folder.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".zip");
    	
    	try {
			CoreAPI.zip(CoreAPI.getWorldForDimension(id).getChunkSaveLocation().toPath(), backupFile.toPath());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
        
    	return true;
    }
}
