/*
 * Stores per-player string key/value pairs in one NBT file per player under the data directory's
 * players folder, and builds typed getters and setters on top of them. Every static helper makes a
 * fresh PlayerData through get, so no map is shared between calls. Each write goes through
 * addOrUpdate, which reloads the file, changes one entry and rewrites the whole file. Each read
 * goes through getFor, which reloads the file first, and the typed getters turn a missing or
 * unparsable value into null or false. Muted chat channels are kept as one ';'-joined string under
 * a single key.
 */
package com.torsario.data;

import com.torsario.api.CoreAPI;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.PlayerRace;

import gcewing.sg.tileentity.SGBaseTE;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import mod.gcewing.sg.util.StargateMCMap;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.util.Constants;

public class PlayerData {

    /**
     * In-memory copy of the player's entries, filled by readFromNBT and written out in full by
     * writeToNBT.
     */
    protected HashMap<String, String> data = new HashMap<>();
    /**
     * The player this instance was built for; getFor reads with it, while most other methods take
     * the id as a parameter instead.
     */
    protected UUID playerId;

    public PlayerData(UUID id) {
        this.playerId = id;
    }

    /**
     * Read-modify-write of a single entry: the file is loaded first so that the rewrite keeps the
     * player's other keys, then the whole map is saved under id. An empty map after loading means
     * there is no file or no entries yet, and that case is only logged.
     */
    public void addOrUpdate(UUID id, String key, String value) {
        readFromNBT(id);

        if (data.isEmpty()) {
            CoreAPI.sendConsoleEntry("Initialising player data (" + key + ") for : " + playerId + "...", ConsoleMessageType.FINE);
        }
        // Check is update or add...
        if (data.containsKey(key)) {
            data.replace(key, value);
        }

        if (!data.containsKey(key)) {
            data.put(key, value);
        }

        writeToNBT(id);
    }

    /**
     * Reloads the file for playerId on every call, so values written by other PlayerData instances
     * are seen. A missing key logs a warning and yields null, and the typed getters below rely on
     * that null to fall into their catch blocks.
     */
    public String getFor(String key) {
        readFromNBT(playerId);
        if (data.containsKey(key)) {
            return data.get(key);
        }

        CoreAPI.sendConsoleEntry("Something requested key: " + key + " for player: " + playerId + " from PlayerData but the there is no data!", ConsoleMessageType.WARNING);
        return null;
    }

    /**
     * Clears every key stored for the player and rewrites the file; false when nothing was stored.
     */
    public boolean removeForPlayer(UUID id) {
        readFromNBT(id);
        if (!data.isEmpty()) {
            data.clear();
            writeToNBT(id);
            return true;
        }
        return false;
    }

    /**
     * Whether anything is stored for the player, read from the file as removeForPlayer does.
     */
    public boolean hasDataForPlayer(UUID id) {
        readFromNBT(id);
        return !data.isEmpty();
    }

    /**
     * Looks only at the map as currently loaded, without reading the file and without using id. On
     * a fresh instance from get the map is empty, so this returns false until some other call has
     * loaded data.
     */
    public boolean hasDataFor(UUID id, String key) {
        return data.containsKey(key);
    }

    /**
     * Each call returns a new, empty instance and no cache is kept, so state lives only in the
     * file.
     */
    public static PlayerData get(UUID id) {
        return new PlayerData(id);
    }

    public static String getForStatic(UUID id, String key) {
        return get(id).getFor(key);
    }

    /**
     * Merges the file's entries into the map: keys in the file overwrite same-named keys, and keys
     * already in the map but absent from the file stay. A missing file or a null compound leaves
     * the map unchanged.
     */
    public void readFromNBT(UUID id) {
        File location = new File(CoreAPI.getDataDir() + File.separator + "players" + File.separator + id + ".dat");
        // Load compound...

        if (!location.exists()) {
            CoreAPI.sendConsoleEntry("Couldnt find player data file at : " + location.getAbsolutePath(), ConsoleMessageType.DEBUG);
            return;
        }
        CoreAPI.sendConsoleEntry("Loading player data for : " + id + " in file: " + location.getAbsolutePath(), ConsoleMessageType.DEBUG);
        NBTTagCompound nbt = CoreAPI.readNBTFromFile(location.getAbsolutePath());
        if (nbt == null) {
            CoreAPI.sendConsoleEntry("Data is null!", ConsoleMessageType.DEBUG);
            return;
        }
        // TAG_COMPOUND asks for compound entries, so the list only holds the key/val compounds written
        // below.
        NBTTagList data = nbt.func_150295_c("data", Constants.NBT.TAG_COMPOUND);
        if (data == null) {
            CoreAPI.sendConsoleEntry("TagList is null!", ConsoleMessageType.DEBUG);
        }

        for (int i = 0; i < data.func_74745_c(); i++) {
            NBTTagCompound tag = data.func_150305_b(i);
            String key = tag.func_74779_i("key");
            String val = tag.func_74779_i("val");
            CoreAPI.sendConsoleEntry("Loading: " + key + " : " + val + " for player: " + id, ConsoleMessageType.DEBUG);

            if (this.data.containsKey(key)) {
                this.data.replace(key, val);
            } else {
                this.data.put(key, val);
            }
        }
    }

    /**
     * Serialises the whole map as a list of compounds, each holding a key and a val string under
     * the tag data, and replaces the file's previous content. The players folder is created first
     * when the file does not exist yet.
     */
    public void writeToNBT(UUID id) {
        CoreAPI.sendConsoleEntry("Saving : " + this.getClass().getName(), ConsoleMessageType.INFO);
        File location = new File(CoreAPI.getDataDir() + File.separator + "players" + File.separator + id + ".dat");
        if (!location.exists()) {
            // mkdirs is called on the parent, since the file itself is created by the write.
            location.getParentFile().mkdirs();
        }
        NBTTagCompound nbt = new NBTTagCompound();
        NBTTagList data = new NBTTagList();

        for (String key : this.data.keySet()) {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74778_a("key", key);
            tag.func_74778_a("val", this.data.get(key));
            CoreAPI.sendConsoleEntry("Saving: " + key + " : " + this.data.get(key) + " for player: " + id, ConsoleMessageType.DEBUG);
            data.func_74742_a(tag);
        }

        nbt.func_74782_a("data", data);
        CoreAPI.writeNBTToFile(location.getAbsolutePath(), nbt);
    }

    public static void set(UUID id, String key, String val) {
        get(id).addOrUpdate(id, key, val);
    }

    /**
     * Each coordinate is a separate addOrUpdate, so the file is read and rewritten three times;
     * these are the keys getCurrentPosition reads.
     */
    public static void setCurrentPosition(UUID id, BlockPos pos) {
        get(id).addOrUpdate(id, "DimPosX", String.valueOf(pos.func_177958_n()));
        get(id).addOrUpdate(id, "DimPosY", String.valueOf(pos.func_177956_o()));
        get(id).addOrUpdate(id, "DimPosZ", String.valueOf(pos.func_177952_p()));
    }

    public static void setLastPosition(UUID id, BlockPos pos) {
        get(id).addOrUpdate(id, "lastDimPosX", String.valueOf(pos.func_177958_n()));
        get(id).addOrUpdate(id, "lastDimPosY", String.valueOf(pos.func_177956_o()));
        get(id).addOrUpdate(id, "lastDimPosZ", String.valueOf(pos.func_177952_p()));
    }

    /**
     * A missing coordinate makes getForStatic return null, Integer.valueOf then throws
     * NumberFormatException, and the catch turns that into null. Each of the three lookups reloads
     * the file.
     */
    public static BlockPos getCurrentPosition(UUID id) {
        try {
            return new BlockPos(
                    Integer.valueOf(getForStatic(id, "DimPosX")), Integer.valueOf(getForStatic(id, "DimPosY")), Integer.valueOf(getForStatic(id, "DimPosZ")));
        } catch (Exception e) {
            return null;
        }
    }

    public static BlockPos getLastPosition(UUID id) {
        try {
            return new BlockPos(Integer.valueOf(getForStatic(id, "lastDimPosX")), Integer.valueOf(getForStatic(id, "lastDimPosY")),
                    Integer.valueOf(getForStatic(id, "lastDimPosZ")));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stores the enum constant's name so getRace can rebuild it with valueOf.
     */
    public static void setRace(UUID id, PlayerRace race) {
        get(id).addOrUpdate(id, "race", String.valueOf(race.name()));
    }

    /**
     * A missing value gives PlayerRace.valueOf(null), which throws, so the result is null; a
     * stored name that matches no constant also ends as null.
     */
    public static PlayerRace getRace(UUID id) {
        try {
            return PlayerRace.valueOf(getForStatic(id, "race"));
        } catch (Exception e) {
            return null;
        }
    }

    public static void setCurrentDimension(UUID id, int identifier) {
        get(id).addOrUpdate(id, "currentDim", String.valueOf(identifier));
    }

    public static Integer getCurrentDimension(UUID id) {
        try {
            return Integer.valueOf(getForStatic(id, "currentDim"));
        } catch (Exception e) {
            return null;
        }
    }

    public static void setLastDimension(UUID id, int identifier) {
        get(id).addOrUpdate(id, "lastDim", String.valueOf(identifier));
    }

    public static Integer getLastDimension(UUID id) {
        try {
            return Integer.valueOf(getForStatic(id, "lastDim"));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Any failure, such as no stored last dimension or last position, is caught and gives null.
     */
    public static SGBaseTE getNearestStargateToLastPosition(UUID id) {
        try {
            return StargateMCMap.getNearest(CoreAPI.getWorldForDimension(getLastDimension(id)), getLastPosition(id));
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Records the current epoch milliseconds under one key per payroll type; a type outside the
     * four listed cases stores nothing.
     */
    public static void updatePayrollTime(UUID id, String type) {
        switch (type) {
            case "HOURLY":
                get(id).addOrUpdate(id, "hourlyPayrollLast", String.valueOf(System.currentTimeMillis()));
                break;

            case "DAILY":
                get(id).addOrUpdate(id, "dailyPayrollLast", String.valueOf(System.currentTimeMillis()));
                break;
            case "WEEKLY":
                get(id).addOrUpdate(id, "weeklyPayrollLast", String.valueOf(System.currentTimeMillis()));
                break;
            case "CONTRIBUTOR":
                get(id).addOrUpdate(id, "contributorPayrollLast", String.valueOf(System.currentTimeMillis()));
                break;
        }
    }

    /**
     * Starts from the weekly key, so WEEKLY and any unrecognised type both read weeklyPayrollLast.
     * For example, type MONTHLY returns the weekly timestamp, or null when none was stored.
     */
    public static Long getLastPayTime(UUID id, String type) {
        String key = "weeklyPayrollLast";
        if (type.equals("DAILY")) {
            key = "dailyPayrollLast";
        }
        if (type.equals("HOURLY")) {
            key = "hourlyPayrollLast";
        }
        if (type.equals("CONTRIBUTOR")) {
            key = "contributorPayrollLast";
        }
        try {
            return Long.valueOf(getForStatic(id, key));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stores System.currentTimeMillis, like the other time setters below, so readers must compare
     * it against the same epoch-millisecond clock.
     */
    public static void setLastDimensionTransferTime(UUID id) {
        get(id).addOrUpdate(id, "lastDimTransferTime", String.valueOf(System.currentTimeMillis()));
    }

    public static Long getLastDimensionTransferTime(UUID id) {
        try {
            return Long.valueOf(getForStatic(id, "lastDimTransferTime"));
        } catch (Exception e) {
            return null;
        }
    }

    public static void setLastNpcLongRangeIntergalacticDialTime(UUID id) {
        get(id).addOrUpdate(id, "lastNpcLRIGTransferTime", String.valueOf(System.currentTimeMillis()));
    }

    public static Long getLastNpcLongRangeIntergalacticDialTime(UUID id) {
        try {
            return Long.valueOf(getForStatic(id, "lastNpcLRIGTransferTime"));
        } catch (Exception e) {
            return null;
        }
    }

    public static void setLastNpcShortRangeIntergalacticDialTime(UUID id) {
        get(id).addOrUpdate(id, "lastNpcSRIGTransferTime", String.valueOf(System.currentTimeMillis()));
    }

    public static Long getLastNpcShortRangeIntergalacticDialTime(UUID id) {
        try {
            return Long.valueOf(getForStatic(id, "lastNpcSRIGTransferTime"));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pairs with setLastNpcDialAddress; the two values are stored as separate keys, each with its
     * own file rewrite.
     */
    public static void setLastNpcDialTime(UUID id) {
        get(id).addOrUpdate(id, "lastNpcDialTime", String.valueOf(System.currentTimeMillis()));
    }

    public static Long getLastNpcDialTime(UUID id) {
        try {
            return Long.valueOf(getForStatic(id, "lastNpcDialTime"));
        } catch (Exception e) {
            return null;
        }
    }

    public static void setLastNpcDialAddress(UUID id, String address) {
        get(id).addOrUpdate(id, "lastNpcDialAddress", address);
    }

    public static String getLastNpcDialAddress(UUID id) {
        try {
            return String.valueOf(getForStatic(id, "lastNpcDialAddress"));
        } catch (Exception e) {
            return null;
        }
    }

    public static void setNotifyWorldChange(UUID id, boolean val) {
        get(id).addOrUpdate(id, "nwc", String.valueOf(val));
    }

    /**
     * Boolean.valueOf yields true only for the text true, ignoring case, so a missing key (null)
     * reads as false.
     */
    public static boolean needsToBeNotifiedOfWorldChange(UUID id) {
        try {
            return Boolean.valueOf(getForStatic(id, "nwc"));
        } catch (Exception e) {
            return false;
        }
    }

    public static void setNeedsToBeMoved(UUID id, boolean val) {
        get(id).addOrUpdate(id, "needsMovingNearestSpawn", String.valueOf(val));
    }

    public static boolean getNeedsMoving(UUID id) {
        try {
            return Boolean.valueOf(getForStatic(id, "needsMovingNearestSpawn"));
        } catch (Exception e) {
            return false;
        }
    }

    public static void setIsInLocation(UUID id, boolean val) {
        get(id).addOrUpdate(id, "isInLoc", String.valueOf(val));
    }

    public static boolean isInLocation(UUID id) {
        try {
            return Boolean.valueOf(getForStatic(id, "isInLoc"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stores the constant true; hasPlayerSpawned reads false until this has run once for the
     * player.
     */
    public static void setHasPlayerSpawned(UUID id) {
        get(id).addOrUpdate(id, "hasSpawned", "true");
    }

    public static boolean hasPlayerSpawned(UUID id) {
        try {
            return Boolean.valueOf(getForStatic(id, "hasSpawned"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Uses an exact, case-sensitive match against the split list, so a channel whose name is only
     * part of a stored entry is not matched.
     */
    public static boolean isMuted(UUID id, String channel) {
        if (!getChannelsMuted(id).contains(channel)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Rebuilds the list from the stored string, leaving out every copy of toUnmute, then joins it
     * back with ';'.
     */
    public static void unmuteChannel(UUID id, String toUnmute) {
        // Returns early when the channel isn't listed, which also means channels is not null when
        // it is split below.
        if (!getChannelsMuted(id).contains(toUnmute)) {
            return;
        }

        String channels = getForStatic(id, "mutedChannels");

        String[] muted_split = channels.split(";");
        // When every entry is removed, the stored value becomes the empty string. getChannelsMuted
        // then splits it into a single empty entry, and a later mute of trade stores ;trade.
        String new_value = "";

        for (String channel : muted_split) {
            if (!channel.equals(toUnmute)) {
                // Keep every channel except the one being unmuted
                if (new_value.equals("")) {
                    new_value = channel;
                } else {
                    new_value = new_value + ";" + channel;
                }
            }
        }
        set(id, "mutedChannels", new_value);
    }

    /**
     * The first mute on a player with no stored value stores "null;" followed by channel. For
     * example, muting "trade" gives "null;trade". getChannelsMuted then reads back both "null" and
     * "trade".
     */
    public static void muteChannel(UUID id, String channel) {
        // Skips duplicates, so each channel is appended at most once.
        if (getChannelsMuted(id).contains(channel)) {
            return;
        }

        String channels = getForStatic(id, "mutedChannels");

        channels = channels + ";" + channel;

        set(id, "mutedChannels", channels);
    }

    /**
     * Parses the ';'-joined value; no value, or the literal text null, gives an empty list.
     * String.split drops trailing empty strings, so a value like a;b; gives [a, b].
     */
    public static ArrayList<String> getChannelsMuted(UUID id) {

        ArrayList<String> channelsMuted = new ArrayList<>();
        String muted = getForStatic(id, "mutedChannels");
        if (muted == null || "null".equals(muted)) {
            return channelsMuted;
        }

        String[] muted_split = muted.split(";");

        if (muted_split == null) {
            return channelsMuted;
        }

        if (muted_split.length == 0) {
            return channelsMuted;
        }

        for (String s : muted_split) {
            try {
                channelsMuted.add(s);
            } catch (Exception e) {
                // NOOP
            }
        }

        return channelsMuted;
    }
}
