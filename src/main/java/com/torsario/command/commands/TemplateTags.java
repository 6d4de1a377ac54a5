/*
 * Serves a fixed help table of structure template tags. The constructor fills a map from tag name
 * to a one-line description. The player command then either prints one description or, when no tag
 * is given, prints all tag names. Tag names match exactly, including case, so "protectedOnly-up1"
 * finds nothing. Any player may use it.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;

import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.entity.player.EntityPlayer;

public class TemplateTags extends Command {

    /**
     * Maps tag name to description. It is filled once per instance in the constructor and only
     * read after that. Because it is a HashMap, the names in the full listing do not come out in
     * insertion order.
     */
    HashMap<String,String> tags = new HashMap<>();

    public TemplateTags(){
        super("structuretags","Lists valid structure tags and their usage.");

        // The keys mix styles (camelCase, lower case, hyphenated), and a lookup has to match the
        // exact spelling stored here.
        tags.put("chance","Enables you to cause a block to not always spawn with a structure.");
        tags.put("races","Allows you to specify which races can own a specific structure.");
        tags.put("spawnPositions","Allows you to specify that an npc will spawn at the location.");
        tags.put("biomes","Allows you to filter which biomes a structure will spawn in.");
        tags.put("developmentStage","Allows you to specify the technology level required by a faction to spawn the structure.");
        tags.put("surfaceVariance","Allows you to specify the height variance tolerance of an area before a structure will not spawn.");
        tags.put("offset","Allows you to offset the structure's position. Used if the floor/ground level is not the lowest point.");
        tags.put("displayName","Sets a display name for a structure. This will be used later in quest objectives etc.");
        // The four protectedonly tags cover each direction and distance: up or down, by one or two
        // blocks.
        tags.put("protectedonly-up1","Specifies that the block above this one needs to be removed if the structure is not protected.");
        tags.put("protectedonly-up2","Specifies that the block 2 above this one needs to be removed if the structure is not protected.");
        tags.put("protectedonly-down1","Specifies that the block below this one needs to be removed if the structure is not protected.");
        tags.put("protectedonly-down2","Specifies that the block 2 below this one needs to be removed if the structure is not protected.");
        tags.put("isntProtected","Specifies a structure should never be protected.");
        tags.put("softenTerrain","Experimental: Attempts to bring the terrain to the level of the structure. Not recommended.");
        // The three star-distance tags each ask for a different distance band from a star.
        tags.put("requiresHabitableZone","Requires the world be in the Earth-equivalent distnace from a star before the structure will spawn.");
        tags.put("requiresNearStar","Requires the world be in the Venus-equivalent distance from a star before the structure will spawn.");
        tags.put("requiresFarFromStar","Requires the world be in the Jupiter-equivalent distance from a star before the structure will spawn.");
        tags.put("requiresFaction","Specifies the structure should never spawn abandoned.");
        tags.put("requiresAtmosphere","Specifies the structure should never spawn on worlds without an atmosphere.");
        tags.put("respawn","Sets a dimension wide respawn point for players, like a bed.");
        // The damage tags below either turn on damage in a condition or turn it off in another.
        tags.put("allowDamageAboveGroundOrWater","Specifies that the structure should be damaged if it spawns on/above ground or on water.");
        tags.put("notDamagedByUnderground","Specifies that the structure is not damaged when it is underground.");
        tags.put("notDamagedByNoAtmo","Specifies that the structure is not damaged when no atmosphere is present.");
        tags.put("damagedByAtmo","Specifies that the structure is not damaged when an atmosphere is present.");
        tags.put("notDamagedByWater","Specifies the structure is not damaged by water.");
        // requiresPlanet and requiresMoon, requiresRings and requiresNoRings, and the
        // no-atmosphere and no-faction tags are opposite pairs of the same placement checks.
        tags.put("requiresPlanet","Specifies the structure does not spawn on moons.");
        tags.put("requiresMoon","Specifies the structure only spawns on moons.");
        tags.put("requiresRings","Specifies the structure only spawns on worlds with rings.");
        tags.put("requiresNoRings","Specifies the structure only spawns on worlds without rings.");
        tags.put("requiresNoAtmosphere","Specifies the structure only spawns on worlds without atmosphere.");
        tags.put("requiresNoFaction","Specifies the structure always spawns abandoned.");
        // The last group describes blocks found under the data block, or two blocks under it for
        // rings.
        tags.put("inventoryfill","Attempts to fill the inventory that resides below the data block");
        tags.put("dhd","Specifies a dhd exists below the data block");
        tags.put("zpm","Specifies a zpm holder exists below the data block");
        tags.put("sgbase","Specifies a stargate base block is below the data block");
        tags.put("rings","Specifies a ring platform is 2 blocks below the data block.");
        tags.put("npcSpawns","Specifies an npc spawns at the location of the block.");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        // arg starts as null so the catch can tell a missing argument (reading index 1 fails and
        // arg stays null) from a failure after arg was set.
        String arg = null;
        try{
            arg = parameters[1];
            // A known tag prints a heading and its description and returns. An unknown tag gets a
            // hint to run the command without an argument first.
            if(tags.keySet().contains(arg)){
                CoreAPI.sendChat(player, "Information for tag: "+arg+":");
                CoreAPI.sendChat(player, tags.get(arg));
                return;
            }else{
                CoreAPI.sendChat(player, "Couldnt find tag: "+arg+"!, Try /sg structuretags without specifying an argument first.");
            }
        }catch(Exception e){
            // no tag given: list all of them
            if(arg == null){
                CoreAPI.sendChat(player, "Tags are as below:");
                CoreAPI.sendChat(player, String.join(",",tags.keySet()));
                CoreAPI.sendChat(player, "Type /sg structuretags <tagname> for more info!");
            }
            return;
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
        // The role list is empty and isOPOnly returns false.
        ArrayList<String> roles = new ArrayList<>();
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return false;
    }

    
    
}
