// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.entity.data.IMark): only the members TorsaRio CoreMod calls.
package noppes.npcs.api.entity.data;

import noppes.npcs.api.handler.data.IAvailability;

public interface IMark {
    void setColor(int color);
    IAvailability getAvailability();
}
