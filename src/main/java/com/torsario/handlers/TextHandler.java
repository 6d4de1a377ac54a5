/*
 * Writes a quest's log text from its current reward, experience, faction and completion settings,
 * so it has to run after those are set. The lines are collected in order, logged to the console
 * and joined with newlines into logText.
 */
package com.torsario.handlers;

import com.torsario.api.CoreAPI;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.DevelopmentStage;
import com.torsario.constants.Galaxy;
import com.torsario.constants.NpcRace;
import com.torsario.listener.listeners.CustomNPCsListener;

import java.util.ArrayList;

import net.minecraft.item.ItemStack;

import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.entity.ICustomNpc;
import noppes.npcs.api.handler.data.IFaction;
import noppes.npcs.constants.EnumQuestCompletion;
import noppes.npcs.controllers.FactionController;
import noppes.npcs.controllers.data.Quest;

public class TextHandler {
  public static void transform(Quest quest, IFaction faction, NpcRace race, DevelopmentStage stage, ICustomNpc handIn) {
    ArrayList<String> text = new ArrayList<>();
    // Leaves out the npc part when handIn is null.
    text.add("Completing the following objectives for " + (handIn != null ? handIn.getName() + " of " : "") + faction.getName() + " and:");
    if (!quest.randomReward && !quest.rewardItems.items.isEmpty()) {
      text.add("You will be rewarded with:");
    }
    if (quest.randomReward && !quest.rewardItems.items.isEmpty()) {
      text.add("You will be rewarded one of the following:");
    }
    if (quest.rewardItems.items.isEmpty()) {
      text.add("Items: None");
    }
    if (!quest.rewardItems.items.isEmpty()) {
      text.add("Items:");
    }
    // Entries identical to the shared empty stack are skipped; every other stack prints as its
    // name followed by "x" and its count.
    for (ItemStack item : quest.rewardItems.items) {
      if (item == ItemStack.field_190927_a) {
        continue;
      }
      text.add(item.func_82833_r() + " x" + item.func_190916_E());
    }
    // Zero or negative values leave out the experience and reputation lines.
    if (quest.rewardExp > 0) {
      text.add("Experience: " + quest.rewardExp);
    }
    if (quest.factionOptions.factionPoints > 0) {
      text.add("Reputation gained with " + faction.getName() + ": " + quest.factionOptions.factionPoints);
    }
    final ArrayList<String> names = new ArrayList<>();
    try {
      // Lists the hostile factions of the quest's reward faction that pass the encounter check,
      // exist and are not hidden. Any exception adds an error entry after the names already
      // gathered.
      for (int id : NpcAPI.Instance().getFactions().get(quest.factionOptions.factionId).getHostileList()) {
        // The result is discarded; a quest with no hand-in npc skips it.
        if (handIn != null)
          Galaxy.forDimensionId(handIn.getWorld().getDimension().getId(), handIn.getPos().getMCBlockPos());
        if (CustomNPCsListener.canFactionEncounterAnother(NpcAPI.Instance().getFactions().get(quest.factionOptions.factionId),
                NpcAPI.Instance().getFactions().get(id))) {
          if (FactionController.instance.get(id) == null) {
            CoreAPI.sendConsoleEntry("Error: " + quest.factionOptions.factionId + " has hostile faction: " + id + " which doesnt exist.", ConsoleMessageType.WARNING);
          }
          if (FactionController.instance.get(id) != null && !FactionController.instance.get(id).getIsHidden()) {
            names.add(FactionController.instance.get(id).getName());
          }
        }
      }
    } catch (Exception e) {
      names.add("Error building list");
    }
    // More than nine names collapse to a count, so twelve give "12 factions."; no names give
    // "None", and otherwise the names are comma-joined.
    text.add("Reputation lost with : " + (names.size() > 9 ? (names.size() + " factions.") : (names.isEmpty() ? "None" : String.join(",", names))));
    // A completion type other than Instant or Npc adds no completion line.
    if (quest.completion.equals(EnumQuestCompletion.Instant)) {
      text.add("Completion: Instant");
    }
    if (quest.completion.equals(EnumQuestCompletion.Npc)) {
      text.add("Completion: Hand in to : " + quest.getNpcName() + " to receive your rewards.");
    }
    CoreAPI.sendConsoleEntry("Written log text for : " + quest.getName() + " as: " + String.join("\n", text), ConsoleMessageType.DEBUG);
    quest.logText = String.join("\n", text);
  }
}
