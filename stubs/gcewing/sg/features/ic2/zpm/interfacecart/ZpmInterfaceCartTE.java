// Stand-in for SGCraft (gcewing.sg.features.ic2.zpm.interfacecart.ZpmInterfaceCartTE): a ZPM holder tile entity; TorsaRio CoreMod only tests its type,
// and StargateGenerator.processZPMTile fills it.
package gcewing.sg.features.ic2.zpm.interfacecart;

import net.minecraft.tileentity.TileEntity;

public class ZpmInterfaceCartTE extends TileEntity {
    /** Plain: how many ZPMs the holder takes. */
    public final int capacity = 1;
    /** Plain: how many ZPMs it holds. */
    public int zpmCount = 0;
}
