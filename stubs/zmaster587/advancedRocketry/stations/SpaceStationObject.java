// Stand-in for Advanced Rocketry (zmaster587.advancedRocketry.stations.SpaceStationObject): only the
// members TorsaRio CoreMod calls, plus plain constructor and FTL helpers. A station occupies a square of
// SIZE blocks around its centre in the station dimension, orbits a planet, or is in FTL between a
// source and a destination planet until its transition time has passed (it then orbits the destination).
package zmaster587.advancedRocketry.stations;

import zmaster587.advancedRocketry.api.dimension.solar.StellarBody;
import zmaster587.advancedRocketry.api.stations.ISpaceObject;
import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;
import net.minecraft.util.math.BlockPos;

public class SpaceStationObject implements ISpaceObject {

    /** Side of the square of blocks each station occupies. */
    public static final int SIZE = 1024;

    private final int id;
    private final int centerX;
    private final int centerZ;
    private int orbitingPlanetId;
    private int sourcePlanetId = -1;
    private int destPlanetId = -1;
    private long transitionStart = 0L;
    private long transitionTime = 0L;
    private boolean inFTL = false;

    public SpaceStationObject(int id, int orbitingPlanetId, int centerX, int centerZ) {
        this.id = id;
        this.orbitingPlanetId = orbitingPlanetId;
        this.centerX = centerX;
        this.centerZ = centerZ;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public synchronized int getOrbitingPlanetId() {
        update();
        return inFTL ? -1 : orbitingPlanetId;
    }

    @Override
    public boolean contains(BlockPos pos) {
        return pos != null && Math.abs(pos.func_177958_n() - centerX) < SIZE / 2 && Math.abs(pos.func_177952_p() - centerZ) < SIZE / 2;
    }

    public synchronized boolean isInFTL() {
        update();
        return inFTL;
    }

    /** In FTL to a planet of another star. */
    public synchronized boolean isTravellingInterSystem() {
        if (!isInFTL()) {
            return false;
        }
        StellarBody a = starOf(sourcePlanetId), b = starOf(destPlanetId);
        return a != b;
    }

    /** In FTL to a planet of another galaxy (galaxy code of the planet names). */
    public synchronized boolean isTravellingInterGalactic() {
        if (!isInFTL()) {
            return false;
        }
        DimensionProperties a = props(sourcePlanetId), b = props(destPlanetId);
        String ga = a == null ? null : a.getGalaxyCode(), gb = b == null ? null : b.getGalaxyCode();
        return ga == null ? gb != null : !ga.equals(gb);
    }

    /** The planet the current (or last) transition left from. */
    public DimensionProperties getSourcePlanet() {
        return props(sourcePlanetId);
    }

    /** The planet the current (or last) transition goes to. */
    public DimensionProperties getDestPlanet() {
        return props(destPlanetId);
    }

    /** The outermost planet of the star nearest to the station's current galactic position. */
    public DimensionProperties getOutermostPlanet() {
        int x = getPosX(), z = getPosZ();
        StellarBody nearest = null;
        double best = Double.MAX_VALUE;
        DimensionManager m = DimensionManager.getInstance();
        for (DimensionProperties p : m.getNameMap().values()) {
            StellarBody s = p.getStar();
            if (s == null) {
                continue;
            }
            double d = Math.pow(s.getPosX() - x, 2) + Math.pow(s.getPosZ() - z, 2);
            if (d < best) {
                best = d;
                nearest = s;
            }
        }
        DimensionProperties outermost = null;
        for (DimensionProperties p : m.getNameMap().values()) {
            if (nearest != null && p.getStar() == nearest && !p.isMoon() && !p.isStar()
                    && (outermost == null || p.orbitalDist > outermost.orbitalDist)) {
                outermost = p;
            }
        }
        return outermost;
    }

    /** When the current (or last) transition started, epoch ms. */
    public long getTransitionStart() {
        return transitionStart;
    }

    /** When the current (or last) transition ends, epoch ms. */
    public long getTransitionTime() {
        return transitionTime;
    }

    /** Galactic X: the orbited planet's star, or during FTL the point between the two stars. */
    public int getPosX() {
        return (int) Math.round(galacticPos(true));
    }

    /** Galactic Z, as getPosX. */
    public int getPosZ() {
        return (int) Math.round(galacticPos(false));
    }

    // ---- plain helpers ----

    /** Plain: puts the station in orbit of the planet at once (ending any FTL). */
    public synchronized void setOrbitingPlanetId(int dimId) {
        inFTL = false;
        orbitingPlanetId = dimId;
    }

    /** Plain: starts FTL from the current orbit to the planet, arriving after durationMs. */
    public synchronized void beginTransition(int destDimId, long durationMs) {
        update();
        sourcePlanetId = inFTL ? sourcePlanetId : orbitingPlanetId;
        destPlanetId = destDimId;
        transitionStart = System.currentTimeMillis();
        transitionTime = transitionStart + Math.max(0L, durationMs);
        inFTL = true;
    }

    private void update() {
        if (inFTL && System.currentTimeMillis() >= transitionTime) {
            inFTL = false;
            orbitingPlanetId = destPlanetId;
        }
    }

    private double galacticPos(boolean x) {
        if (isInFTL()) {
            StellarBody a = starOf(sourcePlanetId), b = starOf(destPlanetId);
            double fa = a == null ? 0 : (x ? a.getPosX() : a.getPosZ());
            double fb = b == null ? fa : (x ? b.getPosX() : b.getPosZ());
            long span = Math.max(1L, transitionTime - transitionStart);
            double t = Math.min(1.0, Math.max(0.0, (System.currentTimeMillis() - transitionStart) / (double) span));
            return fa + (fb - fa) * t;
        }
        StellarBody s = starOf(orbitingPlanetId);
        return s == null ? 0 : (x ? s.getPosX() : s.getPosZ());
    }

    private static DimensionProperties props(int dimId) {
        return dimId == -1 ? null : DimensionManager.getInstance().getDimensionProperties(dimId);
    }

    private static StellarBody starOf(int dimId) {
        DimensionProperties p = props(dimId);
        return p == null ? null : p.getStar();
    }

    @Override
    public String toString() {
        return "SpaceStationObject[" + id + " @" + centerX + "," + centerZ + (inFTL ? ", FTL to " + destPlanetId : ", orbiting " + orbitingPlanetId) + "]";
    }
}
