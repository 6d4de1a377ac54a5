// Stand-in for SGCraft (mod.gcewing.sg.worldgen.StargateGenerator): only the member TorsaRio CoreMod calls.
package mod.gcewing.sg.worldgen;

import gcewing.sg.features.ic2.zpm.interfacecart.ZpmInterfaceCartTE;
import gcewing.sg.features.ic2.zpm.modulehub.ZpmHubTE;
import gcewing.sg.features.zpm.console.ZpmConsoleTE;
import net.minecraft.tileentity.TileEntity;

public class StargateGenerator {

    /** Fills a generated ZPM holder with ZPMs up to its capacity; other tiles (or null) are left alone. */
    public static void processZPMTile(TileEntity tile) {
        if (tile instanceof ZpmConsoleTE) {
            ZpmConsoleTE t = (ZpmConsoleTE) tile;
            t.zpmCount = t.capacity;
        } else if (tile instanceof ZpmHubTE) {
            ZpmHubTE t = (ZpmHubTE) tile;
            t.zpmCount = t.capacity;
        } else if (tile instanceof ZpmInterfaceCartTE) {
            ZpmInterfaceCartTE t = (ZpmInterfaceCartTE) tile;
            t.zpmCount = t.capacity;
        } else {
            return;
        }
        tile.func_70296_d();
    }
}
