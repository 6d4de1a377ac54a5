/*
 * Gathers static helpers that the rest of the mod calls for world editing, block-column filling
 * and clearing, teleporting and finding players across loaded worlds, distances between Advanced
 * Rocketry dimensions, chat and Discord messages, readable time and distance strings, NBT and zip
 * files, and ranks based on Discord roles. Every Discord role check goes through hasRole, which
 * needs a linked account and then scans the guild member's roles by exact name. The folder helpers
 * build on getMcDir, which uses the working directory on a dedicated server and the client game
 * directory otherwise. The only shared state is a Random and a list of tips, each filled on first
 * use.
 */
package com.torsario.api;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.forge.ForgeWorld;
import com.sk89q.worldedit.forge.ForgeWorldEdit;
import com.sk89q.worldedit.regions.CuboidRegion;
import com.torsario.constants.AuditCategory;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.NpcRace;
import com.torsario.constants.PlayerRace;
import com.torsario.data.ModData;
import com.torsario.data.PlayerData;

import de.erdbeerbaerlp.dcintegration.DiscordIntegration;
import de.erdbeerbaerlp.dcintegration.links.PlayerLinkController;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import net.dv8tion.jda.api.entities.Member;
import net.dv8tion.jda.api.entities.Role;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.GameType;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldSavedData;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;

import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.IPlayer;

import zmaster587.advancedRocketry.api.dimension.solar.StellarBody;
import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

/**
 * Static helpers for worlds, players, dimensions, text formatting, files and Discord roles. Holds
 * no per-instance state.
 */
public class CoreAPI {
    /**
     * Created on first use by getRandom(). It is shared by every random pick here, including the
     * block-removal rolls and the tip choice.
     */
    private static Random random;
    /**
     * Tip pool that getRandomTip fills on its first call and then keeps for the life of the
     * process.
     */
    private static ArrayList<String> messages = new ArrayList<>();

    /**
     * Maps a galaxy code to a dimension id. Any unknown code falls back to -102, the same id as
     * "PL". A null code throws, because a switch on a String calls its hashCode.
     */
    public static int getDimForGalaxy(String galaxy) {
        switch (galaxy) {
            case ("PL"):
                return -102;
            case ("ML"):
                return -202;
            case ("1D"):
                return -2;
        }
        return -102;
    }

    /**
     * Regenerates the cuboid between the two inclusive corners with WorldEdit, applying the
     * changes through an edit session. Any exception is printed and reported as false rather than
     * thrown.
     */
    public static boolean regenerateArea(World w, int x, int y, int z, int maxX, int maxY, int maxZ) {
        try {
            BlockVector pt1 = new BlockVector(x, y, z);
            BlockVector pt2 = new BlockVector(maxX, maxY, maxZ);
            ForgeWorld world = ForgeWorldEdit.inst.getWorld(w);
            CuboidRegion region = new CuboidRegion(world, pt1, pt2);
            // Both corners are inclusive, so a flat or single-block region still counts its
            // blocks. For example, 0..10 on x, 0..5 on y and 0..10 on z gives 11*6*11 = 726. This
            // count is only logged and passed as the session's block limit.
            int blockCount = ( ((Math.abs(maxX - x) + 1))) * ((Math.abs(maxY - y) + 1)) * ((Math.abs(maxZ - z) + 1));
            sendConsoleEntry("Regenerating area: " + x + ", " + y + "," + z + " to : " + maxX + "," + maxY + "," + maxZ + " on world: " + w.field_73011_w.getDimension() + ", total area: " + blockCount, ConsoleMessageType.FINE);
            // The block count computed above is passed as this session's change limit.
            EditSession session = WorldEdit.getInstance().getEditSessionFactory().getEditSession(world, blockCount);
            boolean result = world.regenerate(region, session);
            // Flushing pushes the session's queued changes into the world before the result is
            // returned.
            session.flushQueue();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Resolves the target world by id, loading it if needed, moves the player across dimensions
     * with a TeleporterNoPortal built on that server world, then sets the position to destCoords.
     * The player must be a server-side EntityPlayerMP for the cast to succeed.
     */
    public static void teleporter(EntityPlayer player, int dimension, BlockPos destCoords) {
        World destination = CoreAPI.getWorldForDimension(dimension);
        player.func_184102_h().func_184103_al().transferPlayerToDimension((EntityPlayerMP) player, destination.field_73011_w.getDimension(), new TeleporterNoPortal(player.func_184102_h().func_71218_a(destination.field_73011_w.getDimension())));
        player.func_70634_a(destCoords.func_177958_n(), destCoords.func_177956_o(), destCoords.func_177952_p());
    }

    /**
     * Same steps as the id overload, but the destination world is already resolved.
     */
    public static void teleporter(EntityPlayer player, World destination, BlockPos destCoords) {
        player.func_184102_h().func_184103_al().transferPlayerToDimension((EntityPlayerMP) player, destination.field_73011_w.getDimension(), new TeleporterNoPortal(player.func_184102_h().func_71218_a(destination.field_73011_w.getDimension())));
        player.func_70634_a(destCoords.func_177958_n(), destCoords.func_177956_o(), destCoords.func_177952_p());
    }

    /**
     * Flat distance between two stars on the X/Z plane, with Y set to 0 so only map position
     * counts. For example, stars at (0,0) and (3,4) give 5.0.
     */
    public static double distanceBetweenStars(StellarBody body1, StellarBody body2) {


        return CoreAPI.distance(new BlockPos(body1.getPosX(), 0, body1.getPosZ()), new BlockPos(body2.getPosX(), 0, body2.getPosZ()));
    }

    /**
     * Walks the column upward from y to 254 and removes each non-air block unless a random roll
     * leaves it. The walk stops once airThreshold air blocks have been seen in total, not
     * necessarily in a row. With a threshold of 3 it ends at the block after the third air block;
     * with 0 nothing is touched.
     */
    public static void clearUpward(int x, int y, int z, World w, int airThreshold, double chanceToFailABlock) {
        int max = 255;
        int airCount = 0;
        for (int i = y; i < max; i++) {
            IBlockState state = w.func_180495_p(new BlockPos(x, i, z));
            if (airCount >= airThreshold) break;

            if (state.func_185904_a() == Material.field_151579_a) {
                airCount++;
            } else {
                // The roll is 0..99, so chanceToFailABlock works as a percentage. With 25, the
                // rolls 0..24 keep the block (25 in 100). With 0 every block is removed, and with
                // 100 every block is kept.
                if (getRandom(0, 100) < chanceToFailABlock) {
                    //Too Random, leave the block.
                } else {
                    w.func_175698_g(new BlockPos(x, i, z));
                }
            }
        }
    }

    /**
     * Uses the same removal roll as clearUpward over minY inclusive to maxY exclusive, but with no
     * early stop on air; air blocks are just skipped. Nothing happens when minY >= maxY.
     */
    public static void clearBetween(int x, int minY, int maxY, int z, World w, double chanceToFailABlock) {
        for (int i = minY; i < maxY; i++) {
            IBlockState state = w.func_180495_p(new BlockPos(x, i, z));
            if (state.func_185904_a() != Material.field_151579_a) {
                if (getRandom(0, 100) < chanceToFailABlock) {
                    //Too Random, leave the block.
                } else {
                    w.func_175698_g(new BlockPos(x, i, z));
                }
            }
        }
    }

    /**
     * This method does not remove any blocks, it simply places blocks downward
     */
    public static void placeDownward(int x, int minY, int z, World w) {
        // Goes down from minY to y 1 and never touches y 0. Air or liquid is filled with stone
        // using flag 3, which updates neighbours and clients. The walk stops at the first block
        // that is neither.
        for (int i = minY; i > 0; i--) {
            IBlockState state = w.func_180495_p(new BlockPos(x, i, z));
            if (state.func_185904_a() == Material.field_151579_a || CoreAPI.isLiquidAt(w, new BlockPos(x, i, z)))
                w.func_180501_a(new BlockPos(x, i, z), Blocks.field_150348_b.func_176223_P(), 3);
            // The state was read before the fill, so this test sees the old material. A freshly
            // filled block therefore does not stop the loop; only an existing solid block does.
            if (state.func_185904_a() != Material.field_151579_a && !CoreAPI.isLiquidAt(w, new BlockPos(x, i, z)))
                break;
        }
    }

    /**
     * Walks down from y and overwrites each block that is neither air nor liquid with stone. It
     * stops at the first air or liquid block, leaving that block as it is, and never goes below y
     * 1.
     */
    public static void clearDownward(int x, int y, int z, World w) {
        for (int i = y; i > 0; i--) {
            IBlockState state = w.func_180495_p(new BlockPos(x, i, z));
            if (state.func_185904_a() == Material.field_151579_a || CoreAPI.isLiquidAt(w, new BlockPos(x, i, z))) {
                break;
            }
            w.func_180501_a(new BlockPos(x, i, z), Blocks.field_150348_b.func_176223_P(), 3);
        }
    }

    /**
     * Places each body on a circle of radius orbitalDist at angle orbitTheta (narrowed to float)
     * and measures the straight gap. The result is truncated to a whole number and is at least 1.
     * For example, radius 100 at angles 0 and pi gives (100,0) and (-100,0), so 200; identical
     * orbits give 1, not 0.
     */
    public static double distanceBetweenDimProps(DimensionProperties props1, DimensionProperties props2) {

        double x1 = props1.orbitalDist * Math.cos((float) props1.orbitTheta);
        double y1 = props1.orbitalDist * Math.sin((float) props1.orbitTheta);

        double x2 = props2.orbitalDist * Math.cos((float) props2.orbitTheta);
        double y2 = props2.orbitalDist * Math.sin((float) props2.orbitTheta);

        return Math.max((int) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2)), 1);
    }

    /**
     * Adds the orbital gap to the gap between the two stars, for the effective dimensions looked
     * up at the origin. If either lookup is null, the result is 0.
     */
    public static double distanceBetweenDimensions(int dim1, int dim2) {
        DimensionProperties props1 = DimensionManager.getEffectiveDimId(dim1, new BlockPos(0, 0, 0));
        DimensionProperties props2 = DimensionManager.getEffectiveDimId(dim2, new BlockPos(0, 0, 0));

        double distance = 0;

        if (props1 != null && props2 != null) {
            distance += distanceBetweenDimProps(props1, props2);
            distance += distanceBetweenStars(props1.getStar(), props2.getStar());
        }
        return distance;
    }


    /**
     * Compares character by character, logging each comparison at DEBUG. For non-null inputs it
     * gives the same answer as String.equals. Strings of different lengths return false before any
     * character is logged.
     */
    public static boolean characterMatch(String string1, String string2) {
        sendConsoleEntry("String 1:  " + string1 + " is : " + string1.length() + ", string2 is: " + string2 + " and is : " + string2.length(), ConsoleMessageType.DEBUG);
        if (string1.length() != string2.length()) {
            return false;
        }

        for (int charAt = 0; charAt < string1.length(); charAt++) {
            sendConsoleEntry("Comparing: " + string1.charAt(charAt) + " to : " + string2.charAt(charAt) + "....", ConsoleMessageType.DEBUG);
            if (string1.charAt(charAt) != string2.charAt(charAt)) {
                return false;
            }
            else {
                sendConsoleEntry("Comparing: " + string1.charAt(charAt) + " to : " + string2.charAt(charAt) + " succeeded.", ConsoleMessageType.DEBUG);
            }
        }
        return true;
    }

    /**
     * Builds the stack through GameRegistry.makeItemStack and then sets its item damage. The
     * registry is asked twice, once in the validity check and again here. When the stack cannot be
     * made, a warning is logged and null is returned.
     */
    public static ItemStack getItemStackFromValues(String name, int meta, int stackSize, String nbt, int damage) {
        if (isItemValidInForge(name, meta, stackSize, nbt)) {
            ItemStack itemStack = GameRegistry.makeItemStack(name, meta, stackSize, nbt);
            itemStack.func_77964_b(damage);
            return itemStack;
        }

        sendConsoleEntry("Error locating item stack: " + name + ", meta: " + meta + ", stackSize: " + stackSize +
                ",NBT: " + nbt + ",damage: " + damage, ConsoleMessageType.WARNING);
        return null;
    }

    /**
     * Valid means makeItemStack returned a non-null stack for these arguments; that stack is then
     * discarded.
     */
    public static boolean isItemValidInForge(String name, int meta, int stackSize, String nbt) {
        return GameRegistry.makeItemStack(name, meta, stackSize, nbt) != null;

    }

    /**
     * Warnings turn the whole component red; other messages keep the default style.
     */
    public static void sendMessage(EntityPlayer player, String message, boolean isWarning) {
        TextComponentString component = new TextComponentString(message);
        if (isWarning) {
            component.func_150256_b().func_150238_a(TextFormatting.RED);
        }

        player.func_145747_a(component);
    }

    /**
     * One plain chat line; any § codes in the message are kept.
     */
    public static void sendChat(EntityPlayer player, String message) {
        player.func_145747_a(new TextComponentString(message));
    }

    /**
     * Same as sendMessage, under another name.
     */
    public static void sendChat(EntityPlayer player, String message, boolean isWarning) {
        sendMessage(player, message, isWarning);
    }

    public static void sendSuccess(EntityPlayer player, String message) {
        sendColoured(player, message, TextFormatting.GREEN);
    }

    public static void sendInfo(EntityPlayer player, String message) {
        sendColoured(player, message, TextFormatting.AQUA);
    }

    /**
     * Shared by sendSuccess (green) and sendInfo (aqua). The colour is set on the component's
     * style, so it covers the whole message.
     */
    private static void sendColoured(EntityPlayer player, String message, TextFormatting colour) {
        TextComponentString component = new TextComponentString(message);
        component.func_150256_b().func_150238_a(colour);
        player.func_145747_a(component);
    }

    /**
     * If the column's top position holds liquid, the depth is that y minus the y from
     * getTopSolidBlockPosition. For example, water at 62 over a floor at 55 gives 7.
     */
    public static int getSurfaceLiquidDepth(World w, BlockPos pos) {
        BlockPos top = w.func_175672_r(pos);
        if (isLiquidAt(w, top)) {
            return top.func_177956_o() - getTopSolidBlockPosition(w, pos).func_177956_o();
        }

        //No liquid, therefore no depth
        return 0;
    }

    /**
     * Compares heights only: how far pos lies below the column's top position. For example, a top
     * of 64 and pos at 60 give 4. The result is 0 when pos is at or above the top.
     */
    public static int getDepthInLiquid(World w, BlockPos pos) {
        BlockPos top = w.func_175672_r(pos);
        if (top.func_177956_o() > pos.func_177956_o()) {
            return top.func_177956_o() - pos.func_177956_o();
        }
        return 0;
    }

    /**
     * True when the block directly above the highest solid block in the column is liquid.
     */
    public static boolean isTopSolidUnderwater(World w, BlockPos pos) {
        BlockPos top = getTopSolidBlockPosition(w, pos);

        if (isLiquidAt(w, top.func_177984_a())) {
            return true;
        }


        return false;
    }


    /**
     * Requires both the liquid flag and the lava material.
     */
    public static boolean isLavaAt(World w, BlockPos pos) {
        if (!isLiquidAt(w, pos)) {
            return false;
        }
        return (w.func_180495_p(pos).func_185904_a() == Material.field_151587_i);
    }

    /**
     * The initial 0 is overwritten by pos1's Y at once, so negative heights are handled.
     */
    public static int getMinSurfaceLevel(BlockPos pos1, BlockPos pos2, BlockPos pos3, BlockPos pos4, BlockPos pos5) {
        int min = 0;
        min = pos1.func_177956_o();
        if (pos2.func_177956_o() < min) min = pos2.func_177956_o();
        if (pos3.func_177956_o() < min) min = pos3.func_177956_o();
        if (pos4.func_177956_o() < min) min = pos4.func_177956_o();
        if (pos5.func_177956_o() < min) min = pos5.func_177956_o();
        return min;
    }


    /**
     * Spread between the highest and lowest Y of the five positions. For example, heights 60, 62,
     * 58, 65 and 61 give 65 - 58 = 7.
     */
    public static int getMinMaxSurfaceLevel(BlockPos pos1, BlockPos pos2, BlockPos pos3, BlockPos pos4, BlockPos pos5) {
        int max = 0;
        int min = 0;
        max = pos1.func_177956_o();


        if (pos2.func_177956_o() > max) max = pos2.func_177956_o();
        if (pos3.func_177956_o() > max) max = pos3.func_177956_o();
        if (pos4.func_177956_o() > max) max = pos4.func_177956_o();
        if (pos5.func_177956_o() > max) max = pos5.func_177956_o();

        min = pos1.func_177956_o();

        if (pos2.func_177956_o() < min) min = pos2.func_177956_o();
        if (pos3.func_177956_o() < min) min = pos3.func_177956_o();
        if (pos4.func_177956_o() < min) min = pos4.func_177956_o();
        if (pos5.func_177956_o() < min) min = pos5.func_177956_o();
        return max - min;
    }

    /**
     * Integer mean of the five Y values, with the fraction dropped. For example, 60+62+58+65+61 =
     * 306, and 306/5 = 61.
     */
    public static int getAverageSurfaceLevel(BlockPos pos1, BlockPos pos2, BlockPos pos3, BlockPos pos4, BlockPos pos5) {
        int total = pos1.func_177956_o();
        total += pos2.func_177956_o();
        total += pos3.func_177956_o();
        total += pos4.func_177956_o();
        total += pos5.func_177956_o();
        return total / 5;
    }

    /**
     * Steps down until a solid material is found. A column with no solid block stops at y 0.
     */
    public static BlockPos getTopSolidBlockPosition(World w, BlockPos pos) {
        // Starts at the column's top position, which may be liquid or non-solid, and steps down
        // one block at a time.
        BlockPos top = w.func_175672_r(pos);
        while (!isSolidAt(w, top) && top.func_177956_o() > 0) {
            top = top.func_177977_b();
        }

        return top;
    }


    public static boolean isSolidAt(World w, BlockPos pos) {
        IBlockState state = w.func_180495_p(pos);
        // Solidity comes from the material's solid flag, not from the block's shape.
        return state.func_185904_a().func_76220_a();
    }

    public static boolean isAirAt(World w, BlockPos pos) {
        IBlockState state = w.func_180495_p(pos);
        return state.func_185904_a() == Material.field_151579_a;

    }

    public static boolean isLiquidAt(World w, BlockPos pos) {
        IBlockState state = w.func_180495_p(pos);
        // Uses the material's liquid flag, which covers both water and lava.
        return state.func_185904_a().func_76224_d();
    }


    /**
     * Makes the first character upper case and every later one lower case, except a character
     * right after a space, apostrophe, hyphen or slash, which is upper case. For example,
     * "o'neil-SMITH jr" becomes "O'Neil-Smith Jr". An empty string returns empty.
     */
    public static String toDisplayCase(String s) {

        final String ACTIONABLE_DELIMITERS = " '-/"; // these cause the character following to be capitalized

        StringBuilder sb = new StringBuilder();
        boolean capNext = true;

        for (char c : s.toCharArray()) {
            c = (capNext)
                    ? Character.toUpperCase(c)
                    : Character.toLowerCase(c);
            sb.append(c);
            // The test uses the converted character; case changes do not affect these four
            // symbols.
            capNext = (ACTIONABLE_DELIMITERS.indexOf((int) c) >= 0); // explicit cast not needed
        }
        return sb.toString();
    }

    /**
     * Creates the shared Random on the first call and returns the same one afterwards.
     */
    public static Random getRandom() {
        if (random == null) {
            random = new Random();
        }
        return random;
    }

    /**
     * Clamps both Y values into 1..250 before building the box; X and Z pass through unchanged.
     * For example, y0 -5 and y1 300 become 1 and 250.
     */
    public static AxisAlignedBB newAxisAlignedBB(double x0, double y0, double z0, double x1, double y1, double z1) {
        if (y0 > 250) {
            y0 = 250;
        }
        if (y0 < 1) {
            y0 = 1;
        }

        if (y1 > 250) {
            y1 = 250;
        }
        if (y1 < 1) {
            y1 = 1;
        }

        return new AxisAlignedBB(x0, y0, z0, x1, y1, z1);
    }

    /**
     * Returns a uniform int from min inclusive to max exclusive, so (0,100) gives 0..99. max must
     * be greater than min, because nextInt rejects a bound of zero or less.
     */
    public static int getRandom(int min, int max) {



        return getRandom().nextInt(max - min) + min;
    }


    /**
     * Appends msg and the platform line separator, creating the file if it is absent. The parent
     * folder must already exist. IO errors are printed to stdout and not passed on.
     */
    public static void writeToFile(String path, String msg)
    {
        File f = new File(path);
        try
        {
            BufferedWriter bw = new BufferedWriter(new FileWriter(f, true));
            bw.append( msg + System.getProperty("line.separator"));
            bw.close();
        }
        catch (IOException e)
        {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Converts number of blocks between two locations into millions and thousands
     */
    public static String getEnglishDistanceFrom(Long distance)
    {
        if(distance == null)
        {
            return "infinite";
        }
        // Anything under 1000, negatives included, reads as nearby.
        if (distance < 1000)
        {
            return "nearby";
        }

        Long total = distance;

        int millions = 0;
        int thousands = 0;

        // Removes whole millions, then whole thousands, by repeated subtraction and drops any
        // remainder under 1000. For example, 2,345,678 gives "2M, 345K". Exactly 1,000,000 gives
        // "1M, " with a trailing comma and space, because no thousands follow.
        while(total >= 1000000)
        {
            millions++;
            total = total - 1000000;
        }

        while(total >= 1000)
        {
            thousands++;
            total = total - 1000;
        }


        String returnValue = "";
        if (millions > 0)
        {
            returnValue = returnValue + millions + "M, ";
        }

        if(thousands > 0)
        {
            returnValue = returnValue + thousands + "K";
        }

        return returnValue;


    }


    public static String getEnglishTimeFromMs(Long ms) {

        // Null reads as Never, and anything under one second is shown as raw milliseconds.
        if (ms == null) {
            return "Never";
        }

        if (ms < 1000) {
            return ms + "ms";
        }

        //Convert the milliseconds into days, hours, minutes and seconds.
        Long seconds = ms / 1000;

        int days = 0;
        int hours = 0;
        int minutes = 0;

        // Removes whole days, hours and minutes by repeated subtraction; leftover milliseconds are
        // dropped. For example, 90,061,500 ms is 90,061 s, which becomes "1 days, 1 hrs, 1 mins, 1
        // seconds". Seconds are always shown, so 60,000 ms gives "1 mins, 0 seconds".
        while (seconds >= 86400) {
            days++;
            seconds = seconds - 86400;
        }

        while (seconds >= 3600) {
            hours++;
            seconds = seconds - 3600;
        }

        while (seconds >= 60) {
            minutes++;
            seconds = seconds - 60;
        }

        String returnValue = "";
        if (days > 0) {
            returnValue = returnValue + days + " days, ";
        }

        if (hours > 0) {
            returnValue = returnValue + hours + " hrs, ";
        }

        if (minutes > 0) {
            returnValue = returnValue + minutes + " mins, ";
        }

        returnValue = returnValue + seconds + " seconds";

        return returnValue;


    }


    /**
     * Goes through the overworld (dimension 0); null while that world is not loaded.
     */
    public static MinecraftServer getMinecraftServer() {
        return net.minecraftforge.common.DimensionManager.getWorld(0) == null ? null : net.minecraftforge.common.DimensionManager.getWorld(0).func_73046_m();
    }

    /**
     * Loads the dimension through Forge if it is not loaded yet, then asks the server for its
     * world. Any failure, including having no server, is logged as a warning and gives null, so
     * callers must check for null.
     */
    public static WorldServer getWorldForDimension(int id) {
        try {
            if (net.minecraftforge.common.DimensionManager.getWorld(id) == null) {

                net.minecraftforge.common.DimensionManager.initDimension(id);
            }
            return getMinecraftServer().func_71218_a(id);
        } catch (Exception e) {
            CoreAPI.sendConsoleEntry("Failed to initialise dimension : " + id + ", returning null.", ConsoleMessageType.WARNING);
            return null;
        }
    }


    /**
     * Returns the per-world saved data stored under name. If none exists, it creates one through
     * the class's public String constructor and registers it, so later calls return the same
     * instance. Reflection failures are rethrown unchecked. The cast assumes that data already
     * stored under that name is of type cls.
     */
    public static <T extends WorldSavedData> T getWorldData(World world, Class<T> cls, String name) {

        MapStorage storage = world.getPerWorldStorage();

        T result = (T) storage.func_75742_a(cls, name);

        if (result == null) {
            try {
                result = cls.getConstructor(String.class).newInstance(name);
                storage.func_75745_a(name, result);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        return result;
    }



    /**
     * Deletes children depth-first, then the path itself. Returns false if the path does not exist
     * or any delete fails. Once a child fails, the && skips deleting the remaining children and
     * the folder itself.
     */
    public static boolean deletePathRecursively(File path)
    {
        if(!path.exists()) return false;

        boolean ret = true;

        if(path.isDirectory()){
            for(File f : path.listFiles()){
                ret = ret && deletePathRecursively(f);
            }
        }

        return ret && path.delete();
    }

    public static void sendConsoleEntry(String message, ConsoleMessageType type)
    {
        // Prints to stdout with a fixed mod tag and the type name. Nothing is filtered by level,
        // so DEBUG lines print as well.
        System.out.println("[TorsaRioMod] [" + type.name() +"]: " + message);
    }

    public static File getMcDir() {
       // On a dedicated server the working directory is the game folder. Otherwise, including when
       // the overworld is not loaded yet and the server is null, the client's game directory is
       // used.
       if (CoreAPI.getMinecraftServer() != null && CoreAPI.getMinecraftServer().func_71262_S()) {
           return new File(".");
       } else {
           return Minecraft.func_71410_x().field_71412_D;
       }
   }

    public static File getDataDir() {
        // The folder is only described here, not created; logAudit and logStatus call mkdirs
        // before writing.
        File file = new File(getMcDir() + File.separator + "torsario" + File.separator + "data");
        return file;
   }

    public static File getConfigDir() {
        File file = new File(getMcDir() + File.separator + "torsario" + File.separator + "config");
        return file;
    }

    public static boolean isClient() {
        return !isServer();
    }

    public static boolean isServer() {
        // Tests FML's physical side, so the server built into single player counts as client.
        return FMLCommonHandler.instance().getSide().equals(Side.SERVER);
    }

    public static Integer convertStringToUniqueInteger(String s)
    {
        // Adds 50000 to the String hash, so "a" (hash 97) gives 50097. Strings with equal hashes
        // map to the same value, and the int addition wraps past Integer.MAX_VALUE.
        return 50000 + s.hashCode();

    }

    /**
     * Calculates distance between 2 points
     * @return Double
     */
    public static double distance(BlockPos pos1, BlockPos pos2)
    {
        return distance(pos1.func_177958_n(), pos1.func_177956_o(), pos1.func_177952_p(), pos2.func_177958_n(), pos2.func_177956_o(), pos2.func_177952_p());
    }

    /**
     * Euclidean distance; the paired ifs only take absolute differences. For example, (0,0,0) to
     * (3,4,12) is sqrt(9+16+144) = 13.
     */
    public static double distance(double sx, double sy, double sz, double dx, double dy, double dz) {
        double diffx = 0;
        if (sx >= dx) {
            diffx = sx - dx;
        }
        if (dx > sx) {
            diffx = dx - sx;
        }

        double diffy = 0;
        if (sy >= dy) {
            diffy = sy - dy;
        }

        if (dy > sy) {
            diffy = dy - sy;
        }

        double diffz = 0;
        if (sz >= dz) {
            diffz = sz - dz;
        }

        if (dz > sz) {
            diffz = dz - sz;
        }

        double distance = Math.sqrt((Math.pow(diffx, 2)) + (Math.pow(diffy, 2)) + (Math.pow(diffz, 2)));
        return distance;
    }

    public static String getLineSeperator()
    {
        return System.getProperty("line.separator");
    }

    public static boolean isOfficialServer() {
        return true;
    }

    /**
     * Absolute difference of the two ints: (3,10) and (10,3) both give 7.
     */
    public static int getDifference(int x, int z)
    {
        if(x > z)
        {
            return x - z;
        }
        else if (z > x)
        {
            return z - x;
        }
        return 0;
    }

    /**
     * Fills the tip pool on the first call, then picks one entry uniformly with the shared Random.
     */
    public static String getRandomTip() {
        if (messages.isEmpty()) {
            messages.add("TorsaRio is a free to play server, and will always be so. If you'd like to contribute though, please visit http://donate.example");
            messages.add("The universe chat channel is linked to discord, whereas other channels are not. Please be wary of this when posting sensitive information, such as your location or gate address.");
            messages.add("If you have any questions about anything in-game, ask a moderator, post a question on discord or visit the wiki at http://wiki.example");
            messages.add("Did you know, TorsaRio has a discord server, the invite link is on the main menu of your client!");
        }


        if (messages.isEmpty()) {
            return "No Helpful tips are available";
        }

        return messages.get(getRandom().nextInt(messages.size()));
    }


    public static void zip(Path folder, Path zipFilePath) throws IOException {
        try (
                FileOutputStream fos = new FileOutputStream(zipFilePath.toFile());
                ZipOutputStream zos = new ZipOutputStream(fos)) {
            // Names each entry relative to folder, so the archive has no leading path. Each folder
            // gets an entry ending in "/" before its contents; the root itself gets "/", because
            // its relative path is empty. The streams are closed by try-with-resources.
            Files.walkFileTree(folder, new SimpleFileVisitor < Path > () {
                @Override
                public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                    zos.putNextEntry(new ZipEntry(folder.relativize(file).toString()));
                    Files.copy(file, zos);
                    zos.closeEntry();
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
                    zos.putNextEntry(new ZipEntry(folder.relativize(dir).toString() + "/"));
                    zos.closeEntry();
                    return FileVisitResult.CONTINUE;

                }
            });
        }

    }


    /**
     * Reads a gzip-compressed NBT compound. Returns null if the file is missing or reading fails.
     */
    public static NBTTagCompound readNBTFromFile(String fileName) {
        try {
            File file = new File(fileName);

            if (!file.exists()) {
                return null;
            }
            FileInputStream fileinputstream = new FileInputStream(file);
            NBTTagCompound tagCompound = CompressedStreamTools.func_74796_a(fileinputstream);
            fileinputstream.close();
            return tagCompound;

        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the compound gzip-compressed, replacing any previous content. The parent folder must
     * exist. Any failure prints a stack trace and returns false.
     */
    public static boolean writeNBTToFile(String fileName, NBTTagCompound tagCompound) {
        try {
            File file = new File(fileName);

            if (!file.exists()) {

                file.createNewFile();
            }

            FileOutputStream fileoutputstream = new FileOutputStream(file);
            CompressedStreamTools.func_74799_a(tagCompound, fileoutputstream);
            fileoutputstream.close();



            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }


    public static EntityPlayer getForgePlayer(String name) {
        // Scans every loaded world's player list and returns the first exact, case-sensitive name
        // match, or null. A server must be running.
        for (int id = 0; id < getMinecraftServer().field_71305_c.length; id++) {
            WorldServer worldToProcess = getMinecraftServer().field_71305_c[id];
            List<EntityPlayer> players = worldToProcess.field_73010_i;
            for (EntityPlayer player : players) {
                if (player != null && player.func_70005_c_().equals(name)) {
                    return player;
                }
            }
        }
        return null;
    }

    public static EntityPlayer getForgePlayer(UUID uuid) {
        // Same scan as the name lookup, matching the player's UUID instead.
        for (int id = 0; id < getMinecraftServer().field_71305_c.length; id++) {
            WorldServer worldToProcess = getMinecraftServer().field_71305_c[id];
            List<EntityPlayer> players = worldToProcess.field_73010_i;
            for (EntityPlayer player : players) {
                if (player != null && player.func_110124_au().equals(uuid)) {
                    return player;
                }
            }
        }
        return null;
    }

    public static boolean isLinked(EntityPlayer player)
    {
        return PlayerLinkController.isPlayerLinked(player.func_110124_au());
    }

    /**
     * Retrieves which tier an active contributor is, 0 for non contributor
     */
    public static int getContributorTier(EntityPlayer player)
    {
        // The highest tier is checked first, so a member with several tier roles gets the top one.
        // Each check is a separate Discord lookup.
        if (hasRole(player, "Contributors IV")) {
            return 4;
        }
        else if (hasRole(player, "Contributors III")) {
            return 3;
        }
        else if (hasRole(player, "Contributors II")) {
            return 2;
        }
        else if (hasRole(player, "Contributors I")) {
            return 1;
        }
        return 0;
    }

    public static boolean isContributor(EntityPlayer player)
    {
        // Matches the exact role name "Contributors", so a tier role alone does not count.
        return CoreAPI.hasRole(player, "Contributors");
    }


    /**
     * Returns if player has the Player role
     */

    public static boolean isPlayer(EntityPlayer player)
    {
        return CoreAPI.hasRole(player, "Player");
    }

    public static boolean isStaff(EntityPlayer player)
    {
        return CoreAPI.hasRole(player, "Staff");
    }

    public static boolean hasRole(EntityPlayer player, String role)
    {
        // Unlinked players return false without contacting Discord.
        if (!isLinked(player)) {
            return false;
        }

        try {
            //Start by resolving player to discord user
            String discordID = PlayerLinkController.getDiscordFromPlayer(player.func_110124_au());
            // The member is looked up in the guild of the bridge's channel. Role names are matched
            // exactly and case-sensitively. Any error, such as no member for that ID, is printed
            // and gives false.
            Member m = DiscordIntegration.discord_instance.getChannel().getGuild().getMemberById(discordID);

            for (Role r : m.getRoles()) {
                if (r.getName().equals(role)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


        return false;
    }

    /**
     * Every player in every loaded world, as a new list.
     */
    public static ArrayList<EntityPlayer> getOnlinePlayers() {
        ArrayList<EntityPlayer> players = new ArrayList<>();
        // Null entries in the worlds array are skipped.
        for (WorldServer world : getMinecraftServer().field_71305_c) {
            if (world != null) {
                players.addAll(world.field_73010_i);
            }
        }
        return players;
    }

    /**
     * Players of that world within radius blocks (3D distance) of pos.
     */
    public static List<EntityPlayer> getPlayersNear(World w, BlockPos pos, int radius) {
        List<EntityPlayer> near = new ArrayList<>();
        for (EntityPlayer player : w.field_73010_i) {
            // A player exactly radius away counts. Block positions are used, so fractional offsets
            // are dropped.
            if (player != null && distance(player.func_180425_c(), pos) <= radius) {
                near.add(player);
            }
        }
        return near;
    }

    /**
     * As getForgePlayer(String), but falls back to a case-insensitive match.
     */
    public static EntityPlayer getPlayerByName(String name) {
        EntityPlayer player = getForgePlayer(name);
        if (player != null) {
            return player;
        }
        // The exact match was already tried, so an exact name wins over a case-insensitive one.
        for (EntityPlayer online : getOnlinePlayers()) {
            if (online.func_70005_c_().equalsIgnoreCase(name)) {
                return online;
            }
        }
        return null;
    }

    public static boolean isOnline(EntityPlayer player) {
        // Checks membership in a freshly built online list, so the cost grows with the number of
        // players online.
        return player != null && getOnlinePlayers().contains(player);
    }

    /**
     * The same ops-list test BaseCommand uses; false for null.
     */
    public static boolean isOP(EntityPlayer player) {
        // Looks up the player's profile in the server's ops list; a non-null entry means the
        // player is opped.
        return player != null && FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_152603_m().func_152683_b(player.func_146103_bH()) != null;
    }

    /**
     * Returns true on the first listed role the player holds. Each role is a separate hasRole
     * lookup, and an empty list gives false.
     */
    public static boolean hasRoleFromList(EntityPlayer player, ArrayList<String> roles) {
        for (String role : roles) {
            if (hasRole(player, role)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLinked(UUID id) {
        return PlayerLinkController.isPlayerLinked(id);
    }

    public static boolean isTestServer() {
        // Reads the test-server flag from ModData.
        return ModData.get().isTestServer();
    }

    public static void clearInventory(EntityPlayer player) {
        // Empties every slot of the player's inventory.
        player.field_71071_by.func_174888_l();
    }

    public static void setCreative(EntityPlayer player) {
        player.func_71033_a(GameType.CREATIVE);
    }

    public static void setSurvival(EntityPlayer player) {
        player.func_71033_a(GameType.SURVIVAL);
    }

    /**
     * Posts to the first guild text channel with that name (ignoring case). Failures, such as no
     * such channel or Discord not running, are logged and the message is dropped.
     */
    public static void messageChannel(String msg, String channelName) {
        try {
            // queue() sends asynchronously, so only lookup failures are caught here, not delivery
            // errors.
            DiscordIntegration.discord_instance.getChannel().getGuild().getTextChannelsByName(channelName, true).get(0).sendMessage(msg).queue();
        } catch (Exception e) {
            sendConsoleEntry("Failed to message Discord channel " + channelName + ": " + e.getMessage(), ConsoleMessageType.WARNING);
        }
    }

    /**
     * Posts to the channel the Discord bridge is bound to.
     */
    public static void messageMainChannel(String msg) {
        try {
            DiscordIntegration.discord_instance.getChannel().sendMessage(msg).queue();
        } catch (Exception e) {
            sendConsoleEntry("Failed to message the main Discord channel: " + e.getMessage(), ConsoleMessageType.WARNING);
        }
    }

    public static void messageDiscordOwner(String msg) {
        try {
            // Direct-messages the guild owner. If getOwner returns null, sendDirectMessage sends
            // nothing.
            sendDirectMessage(DiscordIntegration.discord_instance.getChannel().getGuild().getOwner(), msg);
        } catch (Exception e) {
            sendConsoleEntry("Failed to message the Discord owner: " + e.getMessage(), ConsoleMessageType.WARNING);
        }
    }

    /**
     * Sends a direct message to the Discord account linked to the player; nothing when unlinked or
     * no longer a guild member.
     */
    public static void messagePlayerOffline(UUID id, String msg) {
        if (!isLinked(id)) {
            return;
        }
        try {
            String discordID = PlayerLinkController.getDiscordFromPlayer(id);
            sendDirectMessage(DiscordIntegration.discord_instance.getChannel().getGuild().getMemberById(discordID), msg);
        } catch (Exception e) {
            sendConsoleEntry("Failed to message " + id + " on Discord: " + e.getMessage(), ConsoleMessageType.WARNING);
        }
    }

    private static void sendDirectMessage(Member member, String msg) {
        if (member != null) {
            // complete() blocks the calling thread until the private channel opens; the message
            // itself is then queued asynchronously. A null member is ignored.
            member.getUser().openPrivateChannel().complete().sendMessage(msg).queue();
        }
    }

    /**
     * Appends one time-stamped line to audit.log in the data dir. Important (rare) entries are
     * also written to the console.
     */
    public static void logAudit(String message, boolean important) {
        // mkdirs runs first because writeToFile needs the folder to exist.
        getDataDir().mkdirs();
        writeToFile(getDataDir() + File.separator + "audit.log", "[" + getCurrentTimeStamp() + "] " + message);
        if (important) {
            sendConsoleEntry("[Audit] " + message, ConsoleMessageType.INFO);
        }
    }

    public static void logAuditEntry(String message, AuditCategory category, boolean important) {
        // Tags the line with the category's enum name in brackets; logAudit then adds the
        // timestamp.
        logAudit("[" + category.name() + "] " + message, important);
    }

    /**
     * Overwrites status.txt in the data dir with the time-stamped server status ("Starting",
     * "Started", "Running", "Stopped"), so the file shows the latest one.
     */
    public static void logStatus(String status) {
        getDataDir().mkdirs();
        try {
            // Files.write with default options creates or truncates the file, so earlier statuses
            // are lost.
            Files.write(new File(getDataDir(), "status.txt").toPath(), ("[" + getCurrentTimeStamp() + "] " + status + System.lineSeparator()).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Name, UUID, block position and dimension of the player, e.g. "Bob (uuid) at 1,64,-3 on
     * dimension 0".
     */
    public static String getLocationString(EntityPlayer player) {
        if (player == null) {
            return "Unknown player";
        }
        BlockPos pos = player.func_180425_c();
        return player.func_70005_c_() + " (" + player.func_110124_au() + ") at " + pos.func_177958_n() + "," + pos.func_177956_o() + "," + pos.func_177952_p() + " on dimension " + player.field_71093_bK;
    }

    public static String getCurrentTimeStamp() {
        // Local time to the second. A new formatter is created on each call because
        // SimpleDateFormat keeps mutable state.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static File getModelsDir() {
        File file = new File(getMcDir() + File.separator + "torsario" + File.separator + "models");
        return file;
    }

    /**
     * Inverse of zip: extracts every entry under dir, creating folders as needed.
     */
    public static void unzip(String zipFile, String dir) throws IOException {
        // Entries are written relative to the canonical target, creating folders as needed and
        // replacing existing files. The "/" root entry that zip writes resolves to target itself,
        // so it has no effect.
        File target = new File(dir).getCanonicalFile();
        target.mkdirs();
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // Parent folders are created even when no directory entry came before the
                    // file.
                    out.getParentFile().mkdirs();
                    Files.copy(zis, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                zis.closeEntry();
            }
        }
    }

    /**
     * Names of the folders in the world save folder (PEPN5L0PL, the folder the purge deletes
     * worlds from), empty when it does not exist.
     */
    public static ArrayList<String> getWorldFolderNames() {
        ArrayList<String> names = new ArrayList<>();
        File[] files = new File(getMcDir() + File.separator + "PEPN5L0PL").listFiles();
        // listFiles returns null when the folder is missing or unreadable, which leaves the list
        // empty.
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    names.add(f.getName());
                }
            }
        }
        return names;
    }

    /**
     * Every player that has a players/<uuid>.dat in the data dir.
     */
    public static ArrayList<UUID> getPlayerUUIDs() {
        ArrayList<UUID> ids = new ArrayList<>();
        File[] files = new File(getDataDir() + File.separator + "players").listFiles();
        if (files != null) {
            for (File f : files) {
                try {
                    if (f.getName().endsWith(".dat")) {
                        // Strips ".dat" and parses the rest as a UUID. Names that are not UUIDs
                        // throw IllegalArgumentException and are skipped.
                        ids.add(UUID.fromString(f.getName().replace(".dat", "")));
                    }
                } catch (IllegalArgumentException e) {
                    // not a player file
                }
            }
        }
        return ids;
    }

    /**
     * How the sender stands with the receiver, for chat: "self", "unknown" when the sender is not
     * online (Discord or offline), otherwise the receiver's CustomNPCs standing (friendly, neutral,
     * hostile) with the faction of the sender's race; "neutral" when the sender has no race.
     */
    public static String getRelationString(EntityPlayer sender, EntityPlayer receiver) {
        if (sender == null || receiver == null) {
            return "unknown";
        }
        // A null sender or receiver reads as unknown; a player compared with themselves reads as
        // self.
        if (sender.func_110124_au().equals(receiver.func_110124_au())) {
            return "self";
        }
        PlayerRace race = PlayerData.getRace(sender.func_110124_au());
        if (race != null) {
            // Only the first equivalent NPC race that has a faction decides. The receiver's status
            // with that faction maps 1 to friendly, -1 to hostile and anything else to neutral.
            for (NpcRace r : race.getEquivalentNpcRaces()) {
                if (r.getFaction() != null) {
                    int status = r.getFaction().playerStatus((IPlayer) NpcAPI.Instance().getIEntity(receiver));
                    return status == 1 ? "friendly" : status == -1 ? "hostile" : "neutral";
                }
            }
        }
        return "neutral";
    }

    /**
     * The player's highest rank, in its role colour: Admin (role or OP), Staff, Contributor,
     * Player, or Guest for an unlinked player or one without those roles.
     */
    public static String getPrefixFor(EntityPlayer player) {
        String rank = getRank(player);
        // RESET after the rank name keeps the rank colour from running into the rest of the chat
        // line.
        return colorForRank(rank) + rank + TextFormatting.RESET;
    }

    public static TextFormatting getColorForRole(EntityPlayer player) {
        // Repeats the full rank lookup, including its Discord role checks, to return only the
        // colour.
        return colorForRank(getRank(player));
    }

    private static String getRank(EntityPlayer player) {
        // Checks in descending order and the first match wins, so an OP who also has Staff is
        // Admin. A Guest costs four hasRole calls.
        if (isOP(player) || hasRole(player, "Admin")) {
            return "Admin";
        }
        if (isStaff(player)) {
            return "Staff";
        }
        if (isContributor(player)) {
            return "Contributor";
        }
        if (isPlayer(player)) {
            return "Player";
        }
        return "Guest";
    }

    private static TextFormatting colorForRank(String rank) {
        // Any rank not listed, which means Guest, falls through to gray.
        switch (rank) {
            case "Admin":
                return TextFormatting.DARK_RED;
            case "Staff":
                return TextFormatting.GOLD;
            case "Contributor":
                return TextFormatting.LIGHT_PURPLE;
            case "Player":
                return TextFormatting.WHITE;
        }
        return TextFormatting.GRAY;
    }

}
