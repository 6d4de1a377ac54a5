/*
 * Keeps every named location in a name-keyed map plus two indexes, by dimension id and by galaxy
 * key, that hold the same Location objects, so an in-place change made through one map is seen
 * through the others. addOrUpdateFor is the only path by which entries enter the maps, both for
 * callers and when saved data is loaded; removeFor and removeLocationsOnWorld take them out.
 * Per-world queries (factions, hostility, nearest, protection, construction) read the dimension
 * index, and galaxy-wide queries read the galaxy index. Each static helper goes through get(), so
 * all of them act on the instance stored with dimension 0's world.
 */
package com.torsario.data;

import com.torsario.api.CoreAPI;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.handlers.SGTemplateHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.template.PlacementSettings;
import net.minecraft.world.storage.WorldSavedData;
import net.minecraftforge.common.util.Constants;

import noppes.npcs.api.handler.data.IFaction;
import noppes.npcs.controllers.data.Faction;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

/**
 * World-saved store of named locations, kept in dimension 0's data under
 * "torsario-location_data", with dimension and galaxy indexes over the same Location objects.
 */
public class LocationData extends WorldSavedData {

    /**
     * Each name maps to a list because several positions can share one name; entries are told
     * apart by dimension and x, y, z.
     */
    protected Map<String, ArrayList<Location>> locations = new HashMap<String, ArrayList<Location>>();
    /**
     * Index by dimension id; every entry of the name map is in it.
     */
    protected Map<Integer, ArrayList<Location>> locationsByDimension = new HashMap<Integer, ArrayList<Location>>();
    /**
     * The galaxy key is the two characters at indexes 7 and 8 of the dimension's name from
     * DimensionManager.getEffectiveDimId; for example, a name "abcdefgXY..." gives "XY". A name
     * shorter than nine characters makes substring throw, and that location is left out of this
     * index.
     */
    protected Map<String, ArrayList<Location>> locationsByGalaxy = new HashMap<String, ArrayList<Location>>();


    public LocationData(String name) {
        super(name);
    }


    /**
     * Every static helper in this class calls this, so they always read and change the instance
     * saved under "torsario-location_data" with dimension 0's world.
     */
    public static LocationData get() {
        World world = CoreAPI.getWorldForDimension(0);
        return CoreAPI.getWorldData(world, LocationData.class, "torsario-location_data");
    }


    public static boolean hasLocation(String name) {
        // A name whose list has been emptied by removeFor still has a key, but its size is 0, so
        // it counts as absent here.
        return LocationData.get().getNumFor(name) != 0;
    }


    public static int getNumberOfLocations(String name) {
        return LocationData.get().getNumFor(name);
    }


    /**
     * Returns null for an unknown name; for a known name the index must be within that name's
     * list.
     */
    public Location getForIndex(String name, int index) {
        if (!this.locations.containsKey(name))
            return null;

        if (this.locations.get(name).get(index) == null)
            return null;

        try {
            return this.locations.get(name).get(index);
        } catch (Exception e) {
            System.out.println("Removing invalid location " + index + " from LocationData for name : " + name);
            this.locations.get(name).remove(index);
            this.func_76185_a();
            return null;
        }
    }


    public int getNumFor(String name) {
        if (this.locations.containsKey(name)) {
            return this.locations.get(name).size();
        }

        return 0;
    }


    public static ArrayList<IFaction> factionsPresentOnWorld(World world) {
        return LocationData.get().factionsOnWorld(world);
    }


    // dimension -> locations -> factions
    // dimension -> faction
    public ArrayList<IFaction> factionsOnWorld(World world) {
        // Duplicates are skipped with List.contains, so the result holds each faction once, in
        // order of first appearance.
        ArrayList<IFaction> factions = new ArrayList<IFaction>();

        if (this.locationsByDimension.get(world.field_73011_w.getDimension()) == null)
            return factions;

        // Gather up all Faction values from the locations see if they are already
        // added to the factions list, if not - add; at the end, return factions
        for (Location loc : this.locationsByDimension.get(world.field_73011_w.getDimension())) {
            if(loc.hasFaction() && !factions.contains(loc.getFaction())) {
                factions.add(loc.getFaction());
            }
        }

        // Also check Faction at the dimension level
        if (PerWorldData.hasFaction(world) && !factions.contains(PerWorldData.getFaction(world))) {
            factions.add(PerWorldData.getFaction(world));
        }

        return factions;
    }


    public static ArrayList<Location> getLocationsInGalaxy(World source) {
        // The galaxy is resolved from the properties at the source world's origin; any exception,
        // such as a short name or null properties, yields an empty list.
        DimensionProperties props = DimensionManager.getEffectiveDimId(source, new BlockPos(0, 0, 0));

        try {
            return LocationData.get().getLocationsInGalaxy(props.getName().substring(7, 9));
        } catch (Exception e) {
            return new ArrayList<Location>();
        }
    }


    public ArrayList<Location> getLocationsInGalaxy(String galaxy) {
        // The index list is copied, so a caller changing the result leaves the galaxy index
        // untouched; an unknown key gives an empty list.
        ArrayList<Location> locations = new ArrayList<Location>();

        if (this.locationsByGalaxy.get(galaxy) == null)
            return locations;

        for (Location loc : this.locationsByGalaxy.get(galaxy)) {
            locations.add(loc);
        }

        return locations;
    }


    public static ArrayList<Location> getHostileLocationsInGalaxy(World source, IFaction relationTo) {
        DimensionProperties props = DimensionManager.getEffectiveDimId(source, new BlockPos(0, 0, 0));

        try {
            return LocationData.get().getHostileLocationsInGalaxy(props.getName().substring(7, 9), relationTo);
        } catch (Exception e) {
            return new ArrayList<Location>();
        }
    }


    public ArrayList<Location> getHostileLocationsInGalaxy(String galaxy, IFaction relationTo) {
        ArrayList<Location> locations = new ArrayList<Location>();

        if (this.locationsByGalaxy.get(galaxy) == null)
            return locations;

        // Locations without a faction are skipped; the others are kept when their faction reports
        // hostileToFaction for relationTo's id, and a debug line is logged for each one checked.
        for (Location loc : this.locationsByGalaxy.get(galaxy)) {
            if (!loc.hasFaction())
                continue;

            CoreAPI.sendConsoleEntry("Checking: " + loc.getFaction().getName() + " against: " + relationTo.getName(), ConsoleMessageType.DEBUG);

            if (loc.hasFaction() && loc.getFaction().hostileToFaction(relationTo.getId())) {
                locations.add(loc);
            }
        }

        return locations;
    }


    public static ArrayList<Location> getHostileLocations(World world, IFaction relationTo) {
        return LocationData.get().getHostileLocationsOnWorld(world, relationTo);
    }


    public ArrayList<Location> getHostileLocationsOnWorld(World world, IFaction relationTo) {
        ArrayList<Location> locations = new ArrayList<Location>();

        if (this.locationsByDimension.get(world.field_73011_w.getDimension()) == null)
            return locations;

        // Same rule as the galaxy version, but over the dimension index of the given world.
        for (Location loc : this.locationsByDimension.get(world.field_73011_w.getDimension())) {
            if (!loc.hasFaction())
                continue;

            CoreAPI.sendConsoleEntry("Checking: " + loc.getFaction().getName() + " against: " + relationTo.getName(), ConsoleMessageType.DEBUG);

            if (loc.hasFaction() && loc.getFaction().hostileToFaction(relationTo.getId())) {
                locations.add(loc);
            }
        }

        return locations;
    }


    public static ArrayList<Location> getLocations(World world) {
        return LocationData.get().getLocationsOnWorld(world);
    }


    public static void removeLocationsForWorld(int id) {
        LocationData.get().removeLocationsOnWorld(id);
    }


    /**
     * Each location on the dimension leaves the name map and galaxy index, then the dimension
     * index itself is dropped.
     */
    public void removeLocationsOnWorld(int id) {
        ArrayList<Location> locations = new ArrayList<Location>();

        if (this.locationsByDimension.get(id) == null)
            return;

        // The loop runs over a copy, so it does not depend on the index changes that removeFor
        // makes while it runs.
        locations.addAll(this.locationsByDimension.get(id));
        for (Location loc : locations)
            this.removeFor(loc);

        // Dropping the key also discards any entry that removeFor skipped because its name was no
        // longer in the name map.
        this.locationsByDimension.remove(id);
        this.func_76185_a();
    }


    public ArrayList<Location> getLocationsOnWorld(World world) {
        ArrayList<Location> locations = new ArrayList<Location>();

        if (this.locationsByDimension.get(world.field_73011_w.getDimension()) == null)
            return locations;

        for (Location loc : this.locationsByDimension.get(world.field_73011_w.getDimension())) {
            locations.add(loc);
        }

        return locations;
    }


    public static void removeForEntry(Location entry) {
        LocationData.get().removeFor(entry);
    }


    /**
     * Removes every entry under the entry's name whose dimension and x, y, z match, whatever its
     * radius or other fields; an unknown name changes nothing and does not call func_76185_a.
     */
    public void removeFor(Location entry) {
        if (this.locations.containsKey(entry.getName())) {
            // Removals go to copies while the loop reads the original lists, which avoids a
            // ConcurrentModificationException.
            ArrayList<Location> entries = new ArrayList<Location>(this.locations.get(entry.getName()));
            // A dimension with no index entry gives an empty copy.
            ArrayList<Location> entriesOnDimension = new ArrayList<Location>(this.locationsByDimension.getOrDefault(entry.getDimension(), new ArrayList<Location>()));

            for (Location e : this.locations.get(entry.getName())) {
                if (entry.getDimension() == e.getDimension() && entry.getX() == e.getX() && entry.getY() == e.getY() &&
                        entry.getZ() == e.getZ()) {
                    entries.remove(e);
                    entriesOnDimension.remove(e);
                }
            }

            // An emptied name list stays under its key rather than being removed.
            this.locations.replace(entry.getName(), entries);
            // Map.replace acts only on an existing key, so for a dimension with no index entry the
            // empty copy is discarded.
            this.locationsByDimension.replace(entry.getDimension(), entriesOnDimension);

            // Separate out galaxy locations
            try {
                DimensionProperties props = DimensionManager.getEffectiveDimId(entry.getDimension(), entry.getPos());
                String galaxy = props.getName().substring(7, 9);
                // Galaxy removal uses the list's own contains and remove on the passed entry, not
                // the coordinate match used above.
                ArrayList<Location> locationsInGalaxy = this.locationsByGalaxy.get(galaxy);

                // When the galaxy has no list yet, an empty list is stored under its key.
                if (locationsInGalaxy == null) {
                    locationsInGalaxy = new ArrayList<Location>();

                    if (locationsInGalaxy.contains(entry)) {
                        locationsInGalaxy.remove(entry);
                    }

                    this.locationsByGalaxy.put(galaxy, locationsInGalaxy);
                } else {
                    if (locationsInGalaxy.contains(entry)) {
                        locationsInGalaxy.remove(entry);
                    }

                    this.locationsByGalaxy.replace(galaxy, locationsInGalaxy);
                }
            } catch(Exception e) {
                CoreAPI.sendConsoleEntry("Unable to load location : " + entry.getName() + " into galaxy!", ConsoleMessageType.DEBUG);
                e.printStackTrace();
            }

            this.func_76185_a();
        }
    }


    public static void addOrUpdateEntry(Location entry) {
        LocationData.get().addOrUpdateFor(entry);
    }


    /**
     * Matches an existing entry by dimension and x, y, z, and copies only the protected flag and
     * the three radii onto it; other fields of the passed entry are ignored for a match. Example:
     * a stored entry at dimension 1, (10, 64, 10) with radii 5 receives an entry at the same spot
     * with radii 8; the radii are set on the stored object, changed becomes true, and func_76185_a
     * runs. An identical entry changes nothing and marks nothing.
     */
    public void addOrUpdateFor(Location entry) {
        if (this.locations.containsKey(entry.getName())) {
            ArrayList<Location> entries = this.locations.get(entry.getName());
            boolean found = false, changed = false;

            for (Location e : this.locations.get(entry.getName())) {
                if (e.getDimension() == entry.getDimension() && e.getX() == entry.getX() && entry.getY() == e.getY() &&
                        e.getZ() == entry.getZ()) {

                    // Update protected for that entry
                    if (e.isProtected() != entry.isProtected()) {
                        System.out.println("Updating protected status for : " + entry.getName());
                        e.setIsProtected(entry.isProtected());
                        changed = true;
                    }

                    // Update radius for that entry
                    if (e.getRadiusX() != entry.getRadiusX() ||
                            e.getRadiusY() != entry.getRadiusY() || e.getRadiusZ() != entry.getRadiusZ()) {
                        System.out.println("Updating radius for : " + entry.getName());
                        e.setRadiusX(entry.getRadiusX());
                        e.setRadiusY(entry.getRadiusY());
                        e.setRadiusZ(entry.getRadiusZ());
                        changed = true;
                    }

                    found = true;
                }
            }

            if (!found) {
                System.out.println("Loading location for : " + entry.getName());
                // A new position under an existing name joins the dimension and galaxy indexes
                // too.
                entries.add(entry);
                // computeIfAbsent creates the dimension or galaxy list on first use, so the new
                // entry is indexed even when its dimension or galaxy has no locations yet.
                this.locationsByDimension.computeIfAbsent(entry.getDimension(), d -> new ArrayList<Location>()).add(entry);
                try {
                    DimensionProperties props = DimensionManager.getEffectiveDimId(entry.getDimension(), entry.getPos());
                    this.locationsByGalaxy.computeIfAbsent(props.getName().substring(7, 9), g -> new ArrayList<Location>()).add(entry);
                } catch(Exception e) {
                    CoreAPI.sendConsoleEntry("Unable to load location : " + entry.getName() + " into galaxy!", ConsoleMessageType.DEBUG);
                }
            }

            // The name list was changed in place, so the replace puts back the same object; what
            // matters is that func_76185_a runs only when something was added or changed.
            if (!found || changed) {
                this.locations.replace(entry.getName(), entries);
                this.func_76185_a();
            }
        } else {
            // A new name starts its own list and is added to both indexes without any position
            // check.
            ArrayList<Location> entries = new ArrayList<Location>();
            entries.add(entry);
            this.locations.put(entry.getName(), entries);

            // Add for dimension
            ArrayList<Location> locationsOnDimension = this.locationsByDimension.get(entry.getDimension());

            if (locationsOnDimension == null) {
                locationsOnDimension = new ArrayList<Location>();
                locationsOnDimension.add(entry);
                this.locationsByDimension.put(entry.getDimension(), locationsOnDimension);
            } else {
                locationsOnDimension.add(entry);
                this.locationsByDimension.replace(entry.getDimension(), locationsOnDimension);
            }

            // Add for galaxy
            try {
                // A galaxy lookup failure leaves the entry in the name map and dimension index
                // only.
                DimensionProperties props = DimensionManager.getEffectiveDimId(entry.getDimension(), entry.getPos());
                String galaxy = props.getName().substring(7, 9);
                ArrayList<Location> locationsInGalaxy = this.locationsByGalaxy.get(galaxy);

                if (locationsInGalaxy == null) {
                    locationsInGalaxy = new ArrayList<Location>();
                    locationsInGalaxy.add(entry);
                    this.locationsByGalaxy.put(galaxy, locationsInGalaxy);
                } else {
                    locationsInGalaxy.add(entry);
                    this.locationsByGalaxy.replace(galaxy, locationsInGalaxy);
                }
            } catch(Exception e) {
                CoreAPI.sendConsoleEntry("Unable to load location : " + entry.getName() + " into galaxy!", ConsoleMessageType.DEBUG);
            }

            this.func_76185_a();
        }
    }


    public static Location getNearestLocation(int dimension, BlockPos pos) {
        return LocationData.get().getNearestLocationOnWorld(dimension, pos);
    }


    // returns null if the dimension has no locations, otherwise the nearest location
    public Location getNearestLocationOnWorld(int dimension, BlockPos pos) {
        if (!this.locationsByDimension.containsKey(dimension)) {
            return null;
        }

        Location nearest = null;
        double closestDistance = 0.00;

        for (Location loc : this.locationsByDimension.get(dimension)) {
            double distance = CoreAPI.distance(loc.getPos(), pos);

            if (nearest == null || closestDistance > distance) {
                closestDistance = distance;
                nearest = loc;
            }
        }

        return nearest;
    }


    public static Location getNearestSpawnLocationTo(EntityPlayer player, int dimension, BlockPos pos) {
        return LocationData.get().getNearestSpawnLocationToOnWorld(player, dimension, pos);
    }
    

    /**
     * Only locations with a spawn location qualify, and only if they have no faction or their
     * faction, cast to Faction, is not aggressive to the player. The nearest one wins by the same
     * strict comparison as getNearestLocationOnWorld; the initial -1.00 is never compared, because
     * the first match is taken while spawnLocation is null.
     */
    public Location getNearestSpawnLocationToOnWorld(EntityPlayer player, int dimension, BlockPos pos) {
        Location spawnLocation = null;
        double distance = -1.00;

        if (!this.locationsByDimension.containsKey(dimension)) {
            return null;
        }

        for (Location loc : this.locationsByDimension.get(dimension)) {
            if (loc.hasSpawnLocation() && (!loc.hasFaction() || !((Faction)loc.getFaction()).isAggressiveToPlayer(player))) {
                double distanceTo = CoreAPI.distance(loc.getPos(), pos);

                if (spawnLocation == null || distance > distanceTo) {
                    spawnLocation = loc;
                    distance = distanceTo;
                }
            }
        }

        return spawnLocation;
    }


    public static ArrayList<Location> getLocationsAbleToProtectPosition(int dimension, BlockPos pos) {
        return LocationData.get().getLocationsAbleToProtectPositionOnWorld(dimension, pos);
    }


    /**
     * Keeps the locations whose getNearbyBoundingBox passes func_78884_a against a one-block box
     * at pos; isPositionProtectedOnWorld relies on this list.
     */
    public ArrayList<Location> getLocationsAbleToProtectPositionOnWorld(int dimension, BlockPos pos) {
        ArrayList<Location> locationsToReturn = new ArrayList<Location>();
        ArrayList<Location> locationsToConsider = this.locationsByDimension.get(dimension);

        if (locationsToConsider == null || locationsToConsider.isEmpty()) {
            return locationsToReturn;
        }

        // Single-block box at the queried position
        StructureBoundingBox box = new StructureBoundingBox(pos.func_177958_n(), pos.func_177956_o(),
                pos.func_177952_p(), pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());

        for (Location loc : locationsToConsider) {
            if (loc.getNearbyBoundingBox().func_78884_a(box)) {
                locationsToReturn.add(loc);
            }
        }

        return locationsToReturn;
    }


    public static ArrayList<Location> getLocationsForPosition(int dimension, BlockPos pos) {
        return LocationData.get().getLocationsForPositionOnWorld(dimension, pos);
    }


    /**
     * Same test as getLocationsAbleToProtectPositionOnWorld, but against each location's
     * getBoundingBox instead of its nearby box.
     */
    public ArrayList<Location> getLocationsForPositionOnWorld(int dimension, BlockPos pos) {
        ArrayList<Location> locationsToReturn = new ArrayList<Location>();
        ArrayList<Location> locationsToConsider = this.locationsByDimension.get(dimension);

        if (locationsToConsider == null || locationsToConsider.isEmpty()) {
            return locationsToReturn;
        }

        // Single-block box at the queried position
        StructureBoundingBox box = new StructureBoundingBox(pos.func_177958_n(), pos.func_177956_o(),
                pos.func_177952_p(), pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());

        for (Location loc : locationsToConsider) {
            if (loc.getBoundingBox().func_78884_a(box)) {
                locationsToReturn.add(loc);
            }
        }

        return locationsToReturn;
    }


    public static void tickLocationsToBuild(World world) {
        LocationData.get().tickIncompleteLocations(world);
    }


    /**
     * Each incomplete location has all of its remaining blocks, from getBlocksConstructed up to
     * the template's block count, placed in one call. Example: a template of 100 blocks with 40
     * done places 60 blocks and sets the count to 100, so later ticks skip that location.
     */
    public void tickIncompleteLocations(World world) {
        ArrayList<Location> locations = new ArrayList<Location>();
        PlacementSettings settings = (new PlacementSettings()).func_186226_b(false);
        int count = 0;

        if (!this.locationsByDimension.containsKey(world.field_73011_w.getDimension()))
            return;

        for (Location loc : this.locationsByDimension.get(world.field_73011_w.getDimension())) {
            // Let incomplete locations process
            if (loc.getTemplateHolder() == null || loc.getBlocksConstructed() >= loc.getTemplateHolder().getBlockCount()) {
                continue;
            }

            locations.add(loc);

            ArrayList<SGTemplateHolder.BlockInfo> blocksToDo = loc.getTemplateHolder().getBlocksFromIndex(loc.getBlocksConstructed(),
                    loc.getTemplateHolder().getBlockCount());

            // Blocks are placed relative to the location's own x, y, z, with the shared settings
            // built before the loop.
            loc.getTemplateHolder().addBlocksToWorld(world, new BlockPos(loc.getX(), loc.getY(), loc.getZ()), settings, 0, blocksToDo);

            // bump block count
            loc.setBlocksConstructed(loc.getBlocksConstructed() + blocksToDo.size());

            // tally blocks placed this tick
            count += blocksToDo.size();
        }

        // func_76185_a runs only when at least one block was placed this tick.
        if (count > 0) {
            this.func_76185_a();
        }

        CoreAPI.sendConsoleEntry("Ticked construction of : " + count + " blocks across: " + locations.size() + " locations.", ConsoleMessageType.DEBUG);
    }


    // Iterate the locations that can protect a position to determine if it's protected
    public static boolean isPositionProtected(World world, BlockPos pos) {
        return LocationData.get().isPositionProtectedOnWorld(world, pos);
    }


    public boolean isPositionProtectedOnWorld(World world, BlockPos pos) {
        // The world default comes from PerWorldData and is replaced by SpawnData in dimension -2.
        boolean protection = PerWorldData.isProtected(world);

        // In space, protection is decided by SpawnData
        if (world.field_73011_w.getDimension() == -2) {
            protection = SpawnData.isProtectedInSpace(pos);
        }

        // Any location whose flag differs from the default flips the result; because every
        // differing location returns the same !protection, the order of the list does not matter.
        // Example: the world is protected and one location covering pos is unprotected, so the
        // result is false.
        for (Location loc : getLocationsAbleToProtectPosition(world.field_73011_w.getDimension(), pos)) {
            // a location that differs from the world's protection overrides it
            if (loc.isProtected() != protection) {
                return !protection;
            }
        }

        return protection;
    }


    public static void addOrUpdateEntryFor(String name, int dimension, BlockPos pos, boolean isProtected,
                                           int radiusX, int radiusY, int radiusZ, BlockPos spawnLocation,
                                           Faction faction, int homeworld, String templateName, int blocksDone) {

        LocationData.get().addOrUpdateFor(name, dimension, pos, isProtected, radiusX, radiusY, radiusZ, spawnLocation,
                faction, homeworld, templateName, blocksDone);
    }

    /**
     * Builds a Location from the arguments and routes it through addOrUpdateFor, so for an
     * existing name and position only the protected flag and the radii take effect.
     */
    public void addOrUpdateFor(String name, int dimension, BlockPos pos, boolean isProtected,
                               int radiusX, int radiusY, int radiusZ, BlockPos spawnLocation,
                               Faction faction, int homeworld, String templateName, int blocksDone) {

        Location entry = new Location(dimension, pos, name, isProtected, radiusX, radiusY, radiusZ, spawnLocation,
                faction, homeworld, templateName, blocksDone);

        this.addOrUpdateFor(entry);
    }


    public void func_76184_a(NBTTagCompound nbt) {
        CoreAPI.sendConsoleEntry("Loading : " + this.getClass().getName(), ConsoleMessageType.INFO);

        // TAG_COMPOUND asks for compound entries. Every entry goes through addOrUpdateFor, which
        // rebuilds the dimension and galaxy indexes from saved data.
        NBTTagList locData = nbt.func_150295_c("locations", Constants.NBT.TAG_COMPOUND);

        if (locData != null) {
            System.out.println("Found locData NBT with : " + locData.func_74745_c() + " tags.");
        }

        // Because loading goes through addOrUpdateFor, two saved entries with the same name and
        // position become one, and the later entry's protected flag and radii win.
        for (int i = 0; i < locData.func_74745_c(); i++) {
            NBTTagCompound tag = locData.func_150305_b(i);
            Location entry = Location.fromNBT(tag);
            this.addOrUpdateFor(entry);
        }
    }


    /**
     * Only the name map is written, so the dimension and galaxy indexes are rebuilt on each load;
     * entries appear in the HashMap's key order.
     */
    public NBTTagCompound func_189551_b(NBTTagCompound nbt) {
        CoreAPI.sendConsoleEntry("Saving : " + this.getClass().getName(), ConsoleMessageType.INFO);
        NBTTagList locData = new NBTTagList();

        for (String name : this.locations.keySet()) {
            for (Location entry : this.locations.get(name)) {
                locData.func_74742_a(entry.toNBT());
            }
        }

        System.out.println("Saving " + locData.func_74745_c() + " to LocationData.");

        nbt.func_74782_a("locations", locData);
        return nbt;
    }


}
