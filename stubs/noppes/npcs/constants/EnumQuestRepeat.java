// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.constants.EnumQuestRepeat).
package noppes.npcs.constants;

public enum EnumQuestRepeat {
    NONE, REPEATABLE, MCDAILY, MCWEEKLY, RLDAILY, RLWEEKLY
}
