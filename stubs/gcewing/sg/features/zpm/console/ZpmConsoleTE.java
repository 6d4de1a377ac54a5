// Stand-in for SGCraft (gcewing.sg.features.zpm.console.ZpmConsoleTE): a ZPM holder tile entity; TorsaRio CoreMod only tests its type,
// and StargateGenerator.processZPMTile fills it.
package gcewing.sg.features.zpm.console;

import net.minecraft.tileentity.TileEntity;

public class ZpmConsoleTE extends TileEntity {
    /** Plain: how many ZPMs the holder takes. */
    public final int capacity = 1;
    /** Plain: how many ZPMs it holds. */
    public int zpmCount = 0;
}
