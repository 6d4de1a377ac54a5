// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.ITimers): only the members TorsaRio CoreMod calls.
package noppes.npcs.api;

public interface ITimers {
    /** Starts timer id firing after ticks ticks (again and again when repeat). */
    void start(int id, int ticks, boolean repeat);
}
