// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.controllers.data.Availability): quest and dialog conditions of a dialog or mark.
package noppes.npcs.controllers.data;

import noppes.npcs.api.handler.data.IAvailability;
import noppes.npcs.constants.EnumAvailabilityDialog;
import noppes.npcs.constants.EnumAvailabilityQuest;

public class Availability implements IAvailability {
    public int questId = -1;
    public EnumAvailabilityQuest questAvailable = EnumAvailabilityQuest.Always;
    public int dialogId = -1;
    public EnumAvailabilityDialog dialogAvailable = EnumAvailabilityDialog.Always;
    /** Quest slots 1..3 (slot 0 is questId/questAvailable). */
    private final int[] questIds = {-1, -1, -1};
    private final EnumAvailabilityQuest[] questTypes = {EnumAvailabilityQuest.Always, EnumAvailabilityQuest.Always, EnumAvailabilityQuest.Always};

    public void setQuest(int slot, int id, int type) {
        EnumAvailabilityQuest t = EnumAvailabilityQuest.values()[Math.max(0, Math.min(type, EnumAvailabilityQuest.values().length - 1))];
        if (slot == 0) {
            questId = id;
            questAvailable = t;
        } else if (slot >= 1 && slot <= 3) {
            questIds[slot - 1] = id;
            questTypes[slot - 1] = t;
        } else {
            throw new IllegalArgumentException("Wrong slot id: " + slot);
        }
    }
}
