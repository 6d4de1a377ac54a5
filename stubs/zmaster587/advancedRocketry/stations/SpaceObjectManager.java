// Stand-in for Advanced Rocketry (zmaster587.advancedRocketry.stations.SpaceObjectManager): only the
// members TorsaRio CoreMod calls, plus plain add. The server's space stations, read with
// the planets from AdvancedRocketryPlanets.txt ("station" lines, see DimensionManager).
package zmaster587.advancedRocketry.stations;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.math.BlockPos;
import zmaster587.advancedRocketry.api.ARConfiguration;
import zmaster587.advancedRocketry.api.stations.ISpaceObject;
import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.tile.station.TileWarpShipMonitor;

public class SpaceObjectManager {

    private static final SpaceObjectManager MANAGER = new SpaceObjectManager();

    private final Map<Integer, ISpaceObject> stations = new LinkedHashMap<Integer, ISpaceObject>();

    /** The manager (the planet file is read first). */
    public static SpaceObjectManager getSpaceManager() {
        DimensionManager.getInstance();
        return MANAGER;
    }

    /** The station whose square of blocks holds pos (in the station dimension), or null. */
    public synchronized ISpaceObject getSpaceStationFromBlockCoords(BlockPos pos) {
        for (ISpaceObject s : stations.values()) {
            if (s.contains(pos)) {
                return s;
            }
        }
        return null;
    }

    /**
     * Sends the station to orbit the planet: at once when instant, otherwise through FTL taking the
     * warp travel time (distance * 5, at most 5000, times the configured multiplier, in ms).
     */
    public synchronized void moveStationToBody(ISpaceObject station, int dimId, boolean instant) {
        if (!(station instanceof SpaceStationObject) || DimensionManager.getInstance().getDimensionProperties(dimId) == null) {
            return;
        }
        SpaceStationObject s = (SpaceStationObject) station;
        if (instant) {
            s.setOrbitingPlanetId(dimId);
        } else {
            int from = s.getOrbitingPlanetId();
            double cost = from == -1 ? 0 : TileWarpShipMonitor.distanceBetweenDimensions(from, dimId);
            long ms = (long) (ARConfiguration.getCurrentConfig().travelTimeMultiplier * Math.max(Math.min(cost * 5, 5000), 0));
            s.beginTransition(dimId, ms);
        }
    }

    // ---- plain helpers ----

    public synchronized void addStation(ISpaceObject station) {
        stations.put(station.getId(), station);
    }
}
