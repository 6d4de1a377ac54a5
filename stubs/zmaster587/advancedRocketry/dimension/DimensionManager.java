// Stand-in for Advanced Rocketry (zmaster587.advancedRocketry.dimension.DimensionManager): only the members
// TorsaRio CoreMod calls, plus plain setters. Holds the stars, the planets by dimension id and the
// space-station dimension. On first use it reads <config dir>/AdvancedRocketryPlanets.txt (a missing
// file leaves everything empty); tests may add their own with registerDim / addStar.
//
// File format, one entry a line, fields separated by blanks, '#' starts a comment:
//   travelTimeMultiplier <double>
//   star    <starId> <name> <galacticX> <galacticZ> [blackhole]
//   planet  <dimId> <name> <starId> <orbitalDist> <orbitTheta> <atmosphereDensity> <averageTempK> [flags]
//           flags: moonOf=<dimId> rings gasgiant asteroid star
//   space   <dimId> <name>                         (the space-station dimension, e.g. -2)
//   station <stationId> <orbitingDimId> <centerX> <centerZ>
package zmaster587.advancedRocketry.dimension;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Loader;
import zmaster587.advancedRocketry.api.ARConfiguration;
import zmaster587.advancedRocketry.api.dimension.solar.StellarBody;
import zmaster587.advancedRocketry.stations.SpaceObjectManager;
import zmaster587.advancedRocketry.stations.SpaceStationObject;

public class DimensionManager {

    /** Name of the planet file in the config dir. */
    public static final String CONFIG_FILE = "AdvancedRocketryPlanets.txt";

    private static DimensionManager instance;

    private final TreeMap<Integer, DimensionProperties> dimensions = new TreeMap<Integer, DimensionProperties>();
    private final TreeMap<Integer, StellarBody> stars = new TreeMap<Integer, StellarBody>();
    private Integer spaceDimId = null;

    /** The manager, reading the config file on first use. */
    public static synchronized DimensionManager getInstance() {
        if (instance == null) {
            instance = new DimensionManager();
            instance.readConfig(new File(Loader.instance().getConfigDir(), CONFIG_FILE));
        }
        return instance;
    }

    // ---- what the mod calls ----

    /** The properties of the dimension, or null when it is no known planet / space dimension. */
    public DimensionProperties getDimensionProperties(int dimId) {
        return dimensions.get(dimId);
    }

    /**
     * The properties that hold at pos in the dimension: the planet itself; in the space-station
     * dimension, the planet the station at pos orbits (null while it is in FTL), or the space
     * dimension's own properties outside any station; null for an unknown dimension.
     */
    public static DimensionProperties getEffectiveDimId(int dimId, BlockPos pos) {
        DimensionManager m = getInstance();
        if (m.spaceDimId != null && m.spaceDimId.intValue() == dimId && pos != null) {
            SpaceStationObject station = (SpaceStationObject) SpaceObjectManager.getSpaceManager().getSpaceStationFromBlockCoords(pos);
            if (station != null) {
                if (station.isInFTL()) {
                    return null;
                }
                return m.getDimensionProperties(station.getOrbitingPlanetId());
            }
        }
        return m.getDimensionProperties(dimId);
    }

    /** As getEffectiveDimId(world's dimension, pos). */
    public static DimensionProperties getEffectiveDimId(World world, BlockPos pos) {
        if (world == null) {
            return null;
        }
        return getEffectiveDimId(world.field_73011_w.getDimension(), pos);
    }

    /** The planets whose 9-character name ends in the galaxy code (characters 7-8), by dimension id. */
    public ArrayList<DimensionProperties> getDimensionsForGalaxy(String galaxyCode) {
        ArrayList<DimensionProperties> result = new ArrayList<DimensionProperties>();
        for (DimensionProperties p : dimensions.values()) {
            if (!p.isStation() && galaxyCode != null && galaxyCode.equals(p.getGalaxyCode())) {
                result.add(p);
            }
        }
        return result;
    }

    public ArrayList<Integer> getDimensionsIdsForGalaxy(String galaxyCode) {
        ArrayList<Integer> result = new ArrayList<Integer>();
        for (DimensionProperties p : getDimensionsForGalaxy(galaxyCode)) {
            result.add(p.getId());
        }
        return result;
    }

    public ArrayList<Integer> getHabitableDimensionIdsForGalaxy(String galaxyCode) {
        ArrayList<Integer> result = new ArrayList<Integer>();
        for (DimensionProperties p : getDimensionsForGalaxy(galaxyCode)) {
            if (p.isHabitable()) {
                result.add(p.getId());
            }
        }
        return result;
    }

    public ArrayList<Integer> getUninhabitableDimensionIdsForGalaxy(String galaxyCode) {
        ArrayList<Integer> result = new ArrayList<Integer>();
        for (DimensionProperties p : getDimensionsForGalaxy(galaxyCode)) {
            if (!p.isHabitable()) {
                result.add(p.getId());
            }
        }
        return result;
    }

    /** The ids of the known dimensions whose world is loaded on the server. */
    public Integer[] getLoadedDimensions() {
        List<Integer> ids = new ArrayList<Integer>();
        for (Integer id : dimensions.keySet()) {
            if (net.minecraftforge.common.DimensionManager.getWorld(id) != null) {
                ids.add(id);
            }
        }
        return ids.toArray(new Integer[0]);
    }

    /** Every known dimension by name (a new map). */
    public Map<String, DimensionProperties> getNameMap() {
        Map<String, DimensionProperties> map = new LinkedHashMap<String, DimensionProperties>();
        for (DimensionProperties p : dimensions.values()) {
            map.put(p.getName(), p);
        }
        return map;
    }

    /**
     * Adds (or replaces) the planet under its dimension id; with registerWithForge its world is also
     * loaded on the running server (when there is one).
     */
    public void registerDim(DimensionProperties props, boolean registerWithForge) {
        if (props == null) {
            return;
        }
        // Overwrites any planet already under this id. Advanced Rocketry's registerDim instead
        // keeps the existing entry and returns false.
        dimensions.put(props.getId(), props);
        net.minecraftforge.common.DimensionManager.registerDimension(props.getId());
        if (props.isStation()) {
            spaceDimId = props.getId();
        }
        if (registerWithForge && net.minecraftforge.common.DimensionManager.getWorld(props.getId()) == null) {
            try {
                net.minecraftforge.common.DimensionManager.initDimension(props.getId());
            } catch (IllegalStateException e) {
                // no server running: the world is loaded when first asked for
            }
        }
    }

    // ---- plain helpers ----

    /** Plain: forgets the dimension. */
    public void unregisterDim(int dimId) {
        dimensions.remove(dimId);
        if (spaceDimId != null && spaceDimId.intValue() == dimId) {
            spaceDimId = null;
        }
    }

    /** Plain: adds (or replaces) a star. */
    public StellarBody addStar(StellarBody star) {
        stars.put(star.getId(), star);
        return star;
    }

    public StellarBody getStar(int id) {
        return stars.get(id);
    }

    /** Plain: makes a space-station dimension (isStation() properties) with that id and name. */
    public DimensionProperties setSpaceDimension(int dimId, String name) {
        DimensionProperties p = new DimensionProperties(dimId, name).setStation(true).setAtmosphereDensity(0).setAverageTemp(0);
        registerDim(p, false);
        return p;
    }

    // ---- config file ----

    private void readConfig(File file) {
        if (file == null || !file.isFile()) {
            return;
        }
        List<String[]> planets = new ArrayList<String[]>();
        List<String[]> stations = new ArrayList<String[]>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            int lineNo = 0;
            while ((line = in.readLine()) != null) {
                lineNo++;
                int hash = line.indexOf('#');
                if (hash >= 0) {
                    line = line.substring(0, hash);
                }
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                String[] f = line.split("\\s+");
                try {
                    String kind = f[0].toLowerCase();
                    if (kind.equals("traveltimemultiplier")) {
                        ARConfiguration.getCurrentConfig().travelTimeMultiplier = Double.parseDouble(f[1]);
                    } else if (kind.equals("star")) {
                        boolean blackHole = f.length > 5 && f[5].equalsIgnoreCase("blackhole");
                        addStar(new StellarBody(Integer.parseInt(f[1]), f[2], Integer.parseInt(f[3]), Integer.parseInt(f[4]), blackHole));
                    } else if (kind.equals("planet")) {
                        planets.add(f);
                    } else if (kind.equals("space")) {
                        setSpaceDimension(Integer.parseInt(f[1]), f.length > 2 ? f[2] : "Space");
                    } else if (kind.equals("station")) {
                        stations.add(f);
                    } else {
                        System.err.println("[AdvancedRocketry] " + file + ":" + lineNo + ": unknown entry " + f[0]);
                    }
                } catch (RuntimeException e) {
                    System.err.println("[AdvancedRocketry] " + file + ":" + lineNo + ": bad line: " + line);
                }
            }
        } catch (IOException e) {
            System.err.println("[AdvancedRocketry] cannot read " + file + ": " + e);
            return;
        }
        // planets after the stars they name, stations after the planets they orbit
        for (String[] f : planets) {
            try {
                DimensionProperties p = new DimensionProperties(Integer.parseInt(f[1]), f[2]);
                p.setStar(getStar(Integer.parseInt(f[3])));
                p.setOrbit(Integer.parseInt(f[4]), Double.parseDouble(f[5]));
                p.setAtmosphereDensity(Integer.parseInt(f[6]));
                p.setAverageTemp(Integer.parseInt(f[7]));
                for (int i = 8; i < f.length; i++) {
                    String flag = f[i].toLowerCase();
                    if (flag.startsWith("moonof=")) {
                        p.setParentPlanet(Integer.parseInt(flag.substring(7)));
                    } else if (flag.equals("rings")) {
                        p.setRings(true);
                    } else if (flag.equals("gasgiant")) {
                        p.setGasGiant(true);
                    } else if (flag.equals("asteroid")) {
                        p.setAsteroid(true);
                    } else if (flag.equals("star")) {
                        p.setIsStar(true);
                    }
                }
                registerDim(p, false);
            } catch (RuntimeException e) {
                System.err.println("[AdvancedRocketry] " + file + ": bad planet line: " + String.join(" ", f));
            }
        }
        for (String[] f : stations) {
            try {
                SpaceObjectManager.getSpaceManager().addStation(new SpaceStationObject(Integer.parseInt(f[1]),
                        Integer.parseInt(f[2]), Integer.parseInt(f[3]), Integer.parseInt(f[4])));
            } catch (RuntimeException e) {
                System.err.println("[AdvancedRocketry] " + file + ": bad station line: " + String.join(" ", f));
            }
        }
    }
}
