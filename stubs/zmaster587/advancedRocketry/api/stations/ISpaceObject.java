// Stand-in for Advanced Rocketry (zmaster587.advancedRocketry.api.stations.ISpaceObject): a space station
// as TorsaRio CoreMod sees it through the interface.
package zmaster587.advancedRocketry.api.stations;

import net.minecraft.util.math.BlockPos;

public interface ISpaceObject {
    /** The station's id. */
    int getId();

    /** Plain: the dimension id of the planet the station orbits (-1 while in FTL). */
    int getOrbitingPlanetId();

    /** Plain: whether the block position (in the station dimension) lies within this station. */
    boolean contains(BlockPos pos);
}
