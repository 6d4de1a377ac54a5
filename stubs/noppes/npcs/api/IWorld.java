// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.IWorld): only the members TorsaRio CoreMod calls.
package noppes.npcs.api;

import net.minecraft.world.World;

public interface IWorld {
    IDimension getDimension();
    World getMCWorld();
}
