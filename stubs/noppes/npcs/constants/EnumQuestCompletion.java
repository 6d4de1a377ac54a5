// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.constants.EnumQuestCompletion).
package noppes.npcs.constants;

public enum EnumQuestCompletion {
    Npc, Instant
}
