// Stand-in for SGCraft (gcewing.sg.util.SGState): the gate states TorsaRio CoreMod compares against.
package gcewing.sg.util;

public enum SGState {
    /** No wormhole; the gate can dial or be dialled. */
    Idle,
    /** A wormhole is open to another gate. */
    Connected,
    /** The wormhole is closing (a test may set it; disconnect() goes straight to Idle). */
    Disconnecting
}
