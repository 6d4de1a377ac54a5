/*
 * Captures a box of blocks from the player's world as a Template and checks its data blocks with
 * StructureHandler. It then writes the template as compressed NBT twice, first under the data
 * directory's structures folder and then to a publish folder. The near corner is the player's
 * position combined with (0, -1, 0), and the arguments give the name, the far corner and an
 * entities flag. Each stage has its own try block. A failed capture or validation returns early,
 * but a failed first save still lets the publish step run.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.handlers.StructureHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.gen.structure.template.Template;

public class CreateTemplateCmd extends Command{

    public CreateTemplateCmd() {
        super("createstructure", "Attempts to create the specified structure");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
        try {
            // Tokens 1 to 5 are the name, x, y, z and the entities flag. With fewer than six
            // tokens this throws, and the outer catch shows usage help.
            String templateName = parameters[1];
            String dx = parameters[2];
            String dy = parameters[3];
            String dz = parameters[4];
            String takeEntities = parameters[5];
            Template template = new Template();
            try {
                BlockPos source = player.func_180425_c().func_177971_a(new BlockPos(0, -1, 0));
                // The far corner is read as absolute world coordinates, not as offsets. A
                // non-integer token throws NumberFormatException into the inner catch, which ends
                // the command.
                BlockPos dest = new BlockPos(Integer.valueOf(dx),Integer.valueOf(dy),Integer.valueOf(dz));
                CoreAPI.sendMessage(player, "Attempting to capture structure between : " + source.toString() + " and " + dest.toString(), false);
                // The capture takes the lowest corner and the box's size, so the two corners may
                // lie either way of each other. Boolean.valueOf gives true only for "true" in any
                // case, so any other word captures without entities.
                BlockPos size = new BlockPos(Math.abs(dest.func_177958_n() - source.func_177958_n()) + 1, Math.abs(dest.func_177956_o() - source.func_177956_o()) + 1, Math.abs(dest.func_177952_p() - source.func_177952_p()) + 1);
                // Worked example: a source of (10, 64, 10) and a dest of (5, 70, 12) give a size
                // of (6, 7, 3) and a lowest corner of (5, 64, 10). The +1 counts both end blocks.
                source = new BlockPos(Math.min(source.func_177958_n(), dest.func_177958_n()), Math.min(source.func_177956_o(), dest.func_177956_o()), Math.min(source.func_177952_p(), dest.func_177952_p()));
                template.func_186254_a(player.field_70170_p, source, size, Boolean.valueOf(takeEntities), Blocks.field_189881_dj);
                // Stores the player's func_70005_c_ value on the template. DelTemplateCmd compares
                // func_186261_b against that same player value before it deletes.
                template.func_186252_a(player.func_70005_c_());
                // Validates the raw tags as placed at the lowest corner with Rotation.NONE. Any
                // returned reason stops the command before anything is written.
                ArrayList<String> reasonsToFail = StructureHandler.validateDataBlocksFor(player.field_70170_p, StructureHandler.getRawTags(template, source, Rotation.NONE), null, null,false, null, null);
                if (!reasonsToFail.isEmpty()) {
                    CoreAPI.sendChat(player, "Failed to validate structure, errors below:");
                    for (String r : reasonsToFail) {
                        CoreAPI.sendChat(player, r);
                    }
                    // Returning here means an invalid capture is never saved or published.
                    return;
                }else {
                    // Tags whose values are not validated yet
                    ArrayList<String> validWildcard = new ArrayList();
                    validWildcard.add("chance:");
                    validWildcard.add("npcSpawns:");
                    validWildcard.add("races:");
                    validWildcard.add("races:");
                    validWildcard.add("spawnPositions:");
                    validWildcard.add("biomes:");
                    validWildcard.add("developmentStage:");
                    validWildcard.add("surfaceVariance:");
                    validWildcard.add("offset:");
                    validWildcard.add("displayName:");
                    CoreAPI.sendChat(player, "Structure validation passed - be aware  that this does not validate values on the following tags yet: " + String.join(",", validWildcard) + ".");
                }
            }catch(Exception e) {
                CoreAPI.sendMessage(player, "Failed to generate structure, Exception: " + e.getMessage(), true);
                e.printStackTrace();
                // Ends the command so later steps never write a template whose capture or
                // validation threw.
                return;
            }
            try {
                // Spaces become underscores only in the file name, so "My Base" becomes
                // My_Base.nbt. addTemplate still gets the name as typed.
                File file = new File(CoreAPI.getDataDir() + File.separator + "structures" + File.separator + templateName.replace(" ", "_") + ".nbt");
                // An existing file is never overwritten, and the publish step below runs either
                // way.
                if (file.exists()) {
                    CoreAPI.sendMessage(player, "Failed to generate structure: " + templateName + ", it exists already!", true);
                } else {
                // Creates the structures folder on first use. The result of mkdirs is not checked,
                // so a folder that could not be made surfaces as an exception from
                // FileOutputStream.
                file.getParentFile().mkdirs();
                NBTTagCompound nbttagcompound = template.func_189552_a(new NBTTagCompound());
                OutputStream outputstream = new FileOutputStream(file);
                CompressedStreamTools.func_74799_a(nbttagcompound, outputstream);
                // Registers the template in StructureHandler under the name exactly as typed.
                StructureHandler.addTemplate(template, templateName);
                CoreAPI.sendChat(player, "Structure " + templateName + " was written to : " + file.getAbsolutePath() + " successfully!");
                }
            }catch(Exception ex) {
                CoreAPI.sendMessage(player, "Failed to save structure: " + templateName + ", Exception: " + ex.getMessage(), true);
                ex.printStackTrace();
            }
            try {
                // Writes a second copy into a fixed publish folder. This step does not create the
                // folder, and an existing file ends the command with only a chat notice.
                File file = new File("/services/deploy/public/structures" + File.separator + templateName.replace(" ", "_") + ".nbt");
                if (file.exists()) {
                    CoreAPI.sendChat(player, "Failed to publish structure: " + templateName + ", it exists already!");
                    return;
                }else {
                    NBTTagCompound nbttagcompound = template.func_189552_a(new NBTTagCompound());
                    OutputStream outputstream = new FileOutputStream(file);
                    CompressedStreamTools.func_74799_a(nbttagcompound, outputstream);
                    // addTemplate is called again with the same template and name after a
                    // successful publish.
                    StructureHandler.addTemplate(template, templateName);
                    CoreAPI.sendChat(player, "Structure " + templateName + " was published to : http://deploy.example/structures" + File.separator + templateName.replace(" ", "_") + ".nbt successfully!");
                    // Because the second argument is false, read permission applies to every user
                    // and not only the owner.
                    file.setReadable(true, false);
                }
            }catch(Exception ex) {
                CoreAPI.sendChat(player, "Failed to publish structure: " + templateName + ", Exception: " + ex.getMessage());
                ex.printStackTrace();
            }
        }catch (Exception exc) {
            // Reached only by failures outside the inner try blocks, mainly fewer than six tokens.
            CoreAPI.sendMessage(player, "General error with createstructure cmd.... it requires a Name, as well as 2 sets of coordinates and true/false whether or not to capture entities.", true);
            CoreAPI.sendMessage(player, "The following example usage captures a structur on the players world, skipping the capture of entities.", true);
            CoreAPI.sendMessage(player, "Example usage: /sgmc createstructure Test_Structure_Name 100 100 100 false", true);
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
        ArrayList<String> roles = new ArrayList();
        roles.add("Admin");
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return true;
    }
    
}
