// Stand-in for SGCraft (gcewing.sg.features.ic2.zpm.modulehub.ZpmHubTE): a ZPM holder tile entity; TorsaRio CoreMod only tests its type,
// and StargateGenerator.processZPMTile fills it.
package gcewing.sg.features.ic2.zpm.modulehub;

import net.minecraft.tileentity.TileEntity;

public class ZpmHubTE extends TileEntity {
    /** Plain: how many ZPMs the holder takes. */
    public final int capacity = 3;
    /** Plain: how many ZPMs it holds. */
    public int zpmCount = 0;
}
