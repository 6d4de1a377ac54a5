// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.handler.data.IAvailability): only the members TorsaRio CoreMod calls.
package noppes.npcs.api.handler.data;

public interface IAvailability {
    /** slot 0..3, quest id, type: 0 always, 1 after, 2 before, 3 active, 4 not active, 5 completed, 6 can start. */
    void setQuest(int slot, int id, int type);
}
