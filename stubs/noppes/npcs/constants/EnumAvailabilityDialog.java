// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.constants.EnumAvailabilityDialog).
package noppes.npcs.constants;

public enum EnumAvailabilityDialog {
    Always, Before
}
