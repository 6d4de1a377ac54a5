/*
 * Describes one spawn point: a name, a dimension identifier, a SpawnType, a protection flag, block
 * coordinates and an optional faction reputation window. Spawn resolves its dimension properties
 * through DimensionManager, using -2 in place of the identifier for Station spawns, and uses those
 * properties to measure stellar distance, check orbit and decide whether a player may spawn there.
 * Faction checks go through the NPC API. toNBT and fromNBT save and restore every field under
 * matching tag names.
 */
package com.torsario.data;

import com.torsario.api.CoreAPI;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.SpawnType;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;

import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.IPlayer;
import noppes.npcs.api.handler.data.IFaction;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

public class Spawn {

    private String name;
    /**
     * Faction id in the NPC faction registry; -1 means no faction, as hasFaction checks.
     */
    private int faction;
    /**
     * Inclusive bounds on reputation status checked by canSpawnPlayer, on the scale that
     * getRepString names (-1, 0, 1).
     */
    private int repMin;
    private int repMax;
    private int x;
    private int y;
    private int z;
    private SpawnType type;
    /**
     * Dimension id; the lookups for Station spawns ignore it and use -2 instead.
     */
    private int identifier;
    private boolean isProtected;

    public Spawn(String name, int identifier, SpawnType type, boolean isProtected, int x, int y, int z, int faction, int repMin, int repMax) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.faction = faction;
        this.type = type;
        this.identifier = identifier;
        this.isProtected = isProtected;
        this.repMin = repMin;
        this.repMax = repMax;
    }

    /**
     * Planet spawns use identifier; every other type, not only Station, is looked up under -2.
     */
    public DimensionProperties getDimProps() {
        if (type.equals(SpawnType.Planet)) {
            return DimensionManager.getEffectiveDimId(this.identifier, new BlockPos(x, y, z));
        }
        return DimensionManager.getEffectiveDimId(-2, new BlockPos(x, y, z));
    }

    /**
     * Only Station spawns can be in orbit; the result is true when the properties found for the
     * spawn position share props' id.
     */
    public boolean isInOrbitOf(DimensionProperties props) {
        if (!SpawnType.Station.equals(getType())) {
            return false;
        }

        DimensionProperties spawnProps = DimensionManager.getEffectiveDimId(type.equals(SpawnType.Station) ? -2 : identifier, this.getSpawnLocation());
        if (spawnProps != null && props.getId() == spawnProps.getId()) {
            return true;
        }
        return false;
    }

    public void teleportPlayerTo(EntityPlayer player) {
        // Uses the same dimension choice as the lookups: -2 for stations and identifier otherwise.
        CoreAPI.teleporter(player, type.equals(SpawnType.Station) ? -2 : identifier, this.getSpawnLocation());
    }

    /**
     * Double.MAX_VALUE marks a spawn as unreachable when either side can't be resolved or the
     * target world isn't loaded, so callers picking the smallest distance pass over it. The result
     * is 0 when both sides resolve to the same dimension.
     */
    public double stellarDistanceFrom(DimensionProperties props) {
        DimensionProperties spawnProps = DimensionManager.getEffectiveDimId(type.equals(SpawnType.Station) ? -2 : identifier, this.getSpawnLocation());
        if (spawnProps == null) {
            return Double.MAX_VALUE;
        }
        if (props == null) {
            return Double.MAX_VALUE;
        }

        if (spawnProps.getId() == props.getId()) {
            return 0;
        } else {
            if (CoreAPI.getWorldForDimension(props.getId()) == null) {
                return Double.MAX_VALUE;
            }
            // Distance is measured to a position obtained from the target dimension's world, not
            // to any player.
            return spawnProps.stellarDistanceFrom(CoreAPI.getWorldForDimension(props.getId()), CoreAPI.getWorldForDimension(props.getId()).func_175694_M());
        }
    }

    /**
     * Measured from the player's current world and position; only the spawn side is checked for
     * null.
     */
    public double stellarDistanceFrom(EntityPlayer player) {
        DimensionProperties spawnProps = DimensionManager.getEffectiveDimId(type.equals(SpawnType.Station) ? -2 : identifier, this.getSpawnLocation());
        if (spawnProps == null) {
            return Double.MAX_VALUE;
        }
        return spawnProps.stellarDistanceFrom(player.field_70170_p, player.func_180425_c());
    }

    /**
     * Needs the player to convert to the NPC API's player type and both the player's and the
     * spawn's dimension properties to resolve; otherwise the result is false.
     */
    public boolean canSpawnPlayer(EntityPlayer player) {
        IPlayer npcPlayer = null;
        try {
            npcPlayer = (IPlayer) NpcAPI.Instance().getIEntity(player);
        } catch (Exception e) {
            CoreAPI.sendConsoleEntry("Failed to convert EntityPlayer to IEntity/IPlayer", ConsoleMessageType.FINE);
            return false;
        }

        DimensionProperties playerProps = DimensionManager.getEffectiveDimId(player.field_70170_p, player.func_180425_c());
        DimensionProperties spawnProps = null;

        if (this.getType().equals(SpawnType.Station)) {
            spawnProps = DimensionManager.getEffectiveDimId(-2, this.getSpawnLocation());
        } else {
            spawnProps = DimensionManager.getEffectiveDimId(this.identifier, this.getSpawnLocation());
        }

        if (playerProps != null && spawnProps != null) {
            if (spawnProps.getName().length() != 9) {
                return false;
            }

            if (!(spawnProps.getName().substring(7, 9).equals(spawnProps.getName().substring(7, 9)))) {
                return false;
            }

            // The reputation window is inclusive: with repMin -1 and repMax 0, status -1 or 0
            // passes and status 1 is rejected.
            if (this.hasFaction()) {
                if (this.getFaction().playerStatus(npcPlayer) < this.repMin || this.getFaction().playerStatus(npcPlayer) > this.repMax) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public boolean hasFaction() {
        return this.faction != -1;
    }

    public void setFaction(int fac) {
        this.faction = fac;
    }

    public BlockPos getSpawnLocation() {
        return new BlockPos(x, y, z);
    }

    /**
     * Looks up the faction by id on each call, so it only makes sense when hasFaction is true.
     */
    public IFaction getFaction() {
        return NpcAPI.Instance().getFactions().get(this.faction);
    }

    /**
     * True for every spawn, since getSpawnLocation always builds a new position from the stored
     * coordinates.
     */
    public boolean hasSpawnLocation() {
        return getSpawnLocation() != null;
    }

    public void setSpawnLocation(BlockPos pos) {
        this.x = pos.func_177958_n();
        this.y = pos.func_177956_o();
        this.z = pos.func_177952_p();
    }

    /**
     * Any failure, such as a type tag that names no SpawnType constant, returns null instead of
     * throwing, so callers must check the result.
     */
    public static Spawn fromNBT(NBTTagCompound tag) {
        try {
            return new Spawn(tag.func_74779_i("name"), tag.func_74762_e("identifier"), SpawnType.valueOf(tag.func_74779_i("type")), tag.func_74767_n("isProtected"),
                    tag.func_74762_e("x"), tag.func_74762_e("y"), tag.func_74762_e("z"), tag.func_74762_e("faction"), tag.func_74762_e("repMin"), tag.func_74762_e("repMax"));
        } catch (Exception e) {
            return null;
        }
    }

    public String getName() {
        return name;
    }

    public int getIdentifier() {
        return identifier;
    }

    public SpawnType getType() {
        return this.type;
    }

    public void setSpawnType(SpawnType type) {
        this.type = type;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public boolean isProtected() {
        return this.isProtected;
    }

    public void setIsProtected(boolean val) {
        this.isProtected = val;
    }

    /**
     * Writes the same tag names that fromNBT reads, so a spawn survives a save and load with every
     * field intact.
     */
    public NBTTagCompound toNBT() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("name", this.name);
        tag.func_74768_a("identifier", this.identifier);
        tag.func_74778_a("type", this.type.name());
        tag.func_74768_a("x", this.x);
        tag.func_74768_a("y", this.y);
        tag.func_74768_a("z", this.z);
        tag.func_74757_a("isProtected", this.isProtected);
        tag.func_74768_a("faction", this.faction);
        tag.func_74768_a("repMin", this.repMin);
        tag.func_74768_a("repMax", this.repMax);
        return tag;
    }

    public String getRepMin() {
        return this.getRepString(this.repMin);
    }

    public String getRepMax() {
        return this.getRepString(this.repMax);
    }

    /**
     * Maps the reputation scale used by repMin and repMax to text; any other value gives Error.
     */
    public String getRepString(int status) {
        switch (status) {
            case -1:
                return "Unfriendly";
            case 0:
                return "Neutral";
            case 1:
                return "Friendly";
        }
        return "Error";
    }

}
