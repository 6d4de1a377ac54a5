// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.constants.EnumAvailabilityQuest): the mod names CanStart and WhenActive (by valueOf).
package noppes.npcs.constants;

public enum EnumAvailabilityQuest {
    Always, After, Before, WhenActive, WhenNotActive, Completed, CanStart
}
