/*
 * Builds CustomNPCs quests of three kinds (location, item and kill objectives) and places NPC
 * marks that point players at them. Each builder takes the lowest free quest id and files the
 * quest under a category titled with the faction's name, creating that category on first use. It
 * then fills in the objective and completion settings, hands the quest to QuestRewardHandler for
 * rewards and to TextHandler for the log text, and saves it through QuestController.
 * assignFollowOnQuest chains two built quests together.
 */
package com.torsario.handlers;

import com.torsario.api.CoreAPI;
import com.torsario.constants.Color;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.DevelopmentStage;
import com.torsario.constants.NpcRace;
import com.torsario.constants.WrappedItem;

import java.util.ArrayList;
import java.util.TreeMap;

import noppes.npcs.NpcMiscInventory;
import noppes.npcs.api.entity.ICustomNpc;
import noppes.npcs.api.entity.data.IMark;
import noppes.npcs.api.handler.data.IDialog;
import noppes.npcs.api.handler.data.IFaction;
import noppes.npcs.api.handler.data.IQuest;
import noppes.npcs.constants.EnumAvailabilityDialog;
import noppes.npcs.constants.EnumAvailabilityQuest;
import noppes.npcs.constants.EnumQuestCompletion;
import noppes.npcs.constants.EnumQuestRepeat;
import noppes.npcs.controllers.QuestController;
import noppes.npcs.controllers.data.Faction;
import noppes.npcs.controllers.data.FactionOptions;
import noppes.npcs.controllers.data.MarkData;
import noppes.npcs.controllers.data.Quest;
import noppes.npcs.controllers.data.QuestCategory;
import noppes.npcs.quests.QuestItem;
import noppes.npcs.quests.QuestKill;
import noppes.npcs.quests.QuestLocation;

public class QuestHandler {
  /**
   * Counts up from 0 to the lowest category id not yet in the controller's map, so gaps are
   * reused: with ids 0, 1 and 3 taken it returns 2. The id is only read, not reserved, so two
   * calls made before a save return the same value.
   */
  public static int getNextCategoryID() {
    int id = 0;
    while (QuestController.instance.categories.containsKey(id)) {
      id++;
    }
    return id;
  }

  public static int getNextQuestID() {
    int id = 0;
    while (QuestController.instance.quests.containsKey(id)) {
      id++;
    }
    return id;
  }

  /**
   * Looks for a category whose title exactly equals the faction name and returns the first hit in
   * map iteration order. Only when none matches does it make and save a new one.
   */
  public static QuestCategory getOrCreateCategory(IFaction fac) {
    for (QuestCategory category : QuestController.instance.categories.values()) {
      if (category.title.equals(fac.getName())) {
        return category;
      }
    }
    QuestCategory category = new QuestCategory();
    category.title = fac.getName();
    category.id = getNextCategoryID();
    QuestController.instance.saveCategory(category);
    // Returns the entry the controller holds under the new id, not the local object.
    return QuestController.instance.categories.get(category.id);
  }

  /**
   * Builds options in which the first faction loses repReduction points and the second gains
   * repIncrease points.
   */
  public static FactionOptions getFactionOptionsFor(Faction hater, Faction lover, int repReduction, int repIncrease) {
    FactionOptions opts = new FactionOptions();
    opts.factionId = hater.id;
    opts.decreaseFactionPoints = true;
    opts.factionPoints = repReduction;
    opts.faction2Id = lover.id;
    opts.faction2Points = repIncrease;
    opts.decreaseFaction2Points = false;
    return opts;
  }

  public static void showQuestAvailable(IQuest quest, ICustomNpc npc) {
    MarkData data = MarkData.get(npc.getMCEntity());
    // Mark is an inner class, so it is created through the MarkData instance it is then added to.
    MarkData.Mark mark = data.new Mark();
    mark.type = 2;
    mark.availability.questId = quest.getId();
    // Enum.valueOf finds the constant by name and throws IllegalArgumentException if no constant
    // has that name.
    mark.availability.questAvailable = Enum.valueOf(EnumAvailabilityQuest.class, "CanStart");
    mark.color = Color.YELLOW.getNumber();
    data.marks.add(mark);
  }

  public static void showQuestDialogObjective(IQuest quest, IDialog dialogBefore, ICustomNpc npc) {
    MarkData data = MarkData.get(npc.getMCEntity());
    MarkData.Mark mark = data.new Mark();
    mark.type = 3;
    mark.availability.questId = quest.getId();
    mark.availability.questAvailable = Enum.valueOf(EnumAvailabilityQuest.class, "WhenActive");
    // Besides the quest state, this mark's availability is also bound to dialogBefore's id.
    mark.availability.dialogId = dialogBefore.getId();
    mark.availability.dialogAvailable = EnumAvailabilityDialog.Before;
    mark.color = Color.YELLOW.getNumber();
    data.marks.add(mark);
  }

  public static void showQuestKillTarget(IQuest quest, ICustomNpc npc) {
    // Uses the NPC API's addMark instead of building a MarkData mark by hand as the two methods
    // above do.
    IMark mark = npc.addMark(4);
    mark.setColor(Color.WHITE.getNumber());
    mark.getAvailability().setQuest(0, quest.getId(), 3);
  }

  public static IQuest createLocationQuest(String name, IFaction forFaction, ArrayList<String> locations, String title,
                                           String questText, String completionText, ICustomNpc completedBy, int expReward,
                                           boolean randomReward, NpcMiscInventory rewardItems, EnumQuestRepeat repeat, String command,
                                           Faction hater, Faction lover, int repReduction, int repIncrease, DevelopmentStage stage,
                                           NpcRace race) {
    CoreAPI.sendConsoleEntry("Starting to build location quest: " + name + "...", ConsoleMessageType.DEBUG);
    // The category is resolved here for the constructor and again at the save below; both calls
    // match it by title.
    Quest quest = new Quest(getOrCreateCategory(forFaction));
    quest.id = getNextQuestID();
    quest.setType(3);
    // The cast relies on setType(3) having installed a QuestLocation objective.
    QuestLocation interf = (QuestLocation) quest.questInterface;
    // Reads up to three locations. A missing or null entry becomes an empty string, and entries
    // past the third are ignored; for example ["A", null] gives the translated name of A, then ""
    // and "".
    interf.location = (locations.size() >= 1 && locations.get(0) != null) ? NpcHandler.getEnglishForDistinguishedName(locations.get(0)) : "";
    interf.location2 = (locations.size() >= 2 && locations.get(1) != null) ? NpcHandler.getEnglishForDistinguishedName(locations.get(1)) : "";
    interf.location3 = (locations.size() >= 3 && locations.get(2) != null) ? NpcHandler.getEnglishForDistinguishedName(locations.get(2)) : "";
    quest.questInterface = interf;
    quest.repeat = repeat;
    quest.randomReward = randomReward;
    // A null inventory leaves the quest's own reward inventory in place.
    if (rewardItems != null) {
      quest.rewardItems = rewardItems;
    }
    quest.rewardExp = expReward;
    quest.completeText = completionText;
    quest.command = command;
    // The id prefixes the title, so id 7 with title "Scout" gives "7: Scout".
    quest.title = quest.id + ": " + title;
    // Without a hand-in npc the quest completes instantly and the completer name is empty. With
    // one, the quest is handed in to that npc, which is named by its translated distinguished
    // name.
    if (completedBy == null) {
      quest.completion = EnumQuestCompletion.Instant;
    }
    if (completedBy != null) {
      quest.completion = EnumQuestCompletion.Npc;
    }
    if (completedBy != null) {
      quest.completerNpc = NpcHandler.getEnglishForDistinguishedName(NpcHandler.getSpecificDistinguishedName(completedBy));
    }
    if (completedBy == null) {
      quest.completerNpc = "";
    }
    // Order matters here. The reward step replaces rewardExp and randomReward, sets the faction
    // options and adds reward items, and the text step then reads those final values to write the
    // log.
    QuestRewardHandler.transform(quest, forFaction, race, stage);
    TextHandler.transform(quest, forFaction, race, stage, completedBy);
    QuestController.instance.saveQuest(getOrCreateCategory(forFaction), quest);
    // Returns the copy the controller holds under this id, whereas the other two builders return
    // the local object.
    return QuestController.instance.get(quest.id);
  }

  public static Quest createItemQuest(String name, IFaction questFor, WrappedItem item1, WrappedItem item2, WrappedItem item3,
                                      boolean ignoreNBT, boolean ignoreDamage, boolean leaveItems, String title,
                                      String questText, String completionText, ICustomNpc completedBy, int expReward,
                                      boolean randomReward, NpcMiscInventory rewardItems, EnumQuestRepeat repeat, String command,
                                      Faction hater, Faction lover, int repReduction, int repIncrease, DevelopmentStage stage,
                                      NpcRace race) {
    CoreAPI.sendConsoleEntry("Starting to build item quest: " + name + "...", ConsoleMessageType.DEBUG);
    // Without a first item nothing is built and null is returned, before any category is created
    // or id taken.
    if (item1 == null) return null;
    Quest quest = new Quest(getOrCreateCategory(questFor));
    quest.id = getNextQuestID();
    quest.setType(0);
    QuestItem interf = (QuestItem) quest.questInterface;
    interf.items.addItemStack(item1.getIItem().getMCItemStack());
    CoreAPI.sendConsoleEntry(name + " has at least one item...", ConsoleMessageType.DEBUG);
    // The second and third items are optional and are added only when non-null.
    if (item2 != null)
      interf.items.addItemStack(item2.getIItem().getMCItemStack());
    if (item3 != null)
      interf.items.addItemStack(item3.getIItem().getMCItemStack());
    interf.ignoreNBT = ignoreNBT;
    interf.ignoreDamage = ignoreDamage;
    interf.leaveItems = leaveItems;
    quest.questInterface = interf;
    quest.repeat = repeat;
    quest.randomReward = randomReward;
    quest.rewardExp = expReward;
    quest.completeText = completionText;
    quest.command = command;
    quest.title = quest.id + ": " + title;
    if (completedBy == null) {
      quest.completion = EnumQuestCompletion.Instant;
    }
    if (completedBy != null) {
      quest.completion = EnumQuestCompletion.Npc;
    }
    if (completedBy != null) {
      quest.completerNpc = NpcHandler.getEnglishForDistinguishedName(NpcHandler.getSpecificDistinguishedName(completedBy));
    }
    if (completedBy == null) {
      quest.completerNpc = "";
    }
    QuestRewardHandler.transform(quest, questFor, race, stage);
    TextHandler.transform(quest, questFor, race, stage, completedBy);
    QuestController.instance.saveQuest(getOrCreateCategory(questFor), quest);
    return quest;
  }

  public static Quest createKillQuest(String name, IFaction questFor, TreeMap<String, Integer> targets, String title,
                                      String questText, String completionText, ICustomNpc completedBy, int expReward,
                                      boolean randomReward, NpcMiscInventory rewardItems, EnumQuestRepeat repeat, String command,
                                      Faction hater, Faction lover, int repReduction, int repIncrease,
                                      DevelopmentStage stage, NpcRace race) {
    CoreAPI.sendConsoleEntry("Starting to build kill quest: " + name + "...", ConsoleMessageType.DEBUG);
    Quest quest = new Quest(getOrCreateCategory(questFor));
    quest.id = getNextQuestID();
    quest.setType(4);
    // The cast relies on setType(4) having installed a QuestKill objective.
    QuestKill interf = (QuestKill) quest.questInterface;
    TreeMap<String, Integer> friendlyList = new TreeMap<>();
    // Keys are translated in sorted order. If two keys translate to the same name, the later key's
    // count replaces the earlier one.
    for (String s : targets.keySet()) {
      friendlyList.put(NpcHandler.getEnglishForDistinguishedName(s), targets.get(s));
    }
    interf.targets = friendlyList;
    quest.questInterface = interf;
    quest.repeat = repeat;
    quest.randomReward = randomReward;
    quest.rewardExp = expReward;
    quest.completeText = completionText;
    quest.command = command;
    quest.title = quest.id + ": " + title;
    if (completedBy == null) {
      quest.completion = EnumQuestCompletion.Instant;
    }
    if (completedBy != null) {
      quest.completion = EnumQuestCompletion.Npc;
    }
    if (completedBy != null) {
      quest.completerNpc = NpcHandler.getEnglishForDistinguishedName(NpcHandler.getSpecificDistinguishedName(completedBy));
    }
    if (completedBy == null) {
      quest.completerNpc = "";
    }
    QuestRewardHandler.transform(quest, questFor, race, stage);
    TextHandler.transform(quest, questFor, race, stage, completedBy);
    QuestController.instance.saveQuest(getOrCreateCategory(questFor), quest);
    return quest;
  }

  /**
   * Copies the next quest's id and its id-prefixed title onto q and always returns true; nothing
   * is saved here.
   */
  public static boolean assignFollowOnQuest(Quest q, Quest nextQuest) {
    q.nextQuestid = nextQuest.id;
    q.nextQuestTitle = nextQuest.title;
    return true;
  }


}
