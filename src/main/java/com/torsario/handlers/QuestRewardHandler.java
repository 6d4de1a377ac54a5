/*
 * Overwrites a quest's experience, random-reward flag and faction reward with random values scaled
 * by the stage level, then adds currency and one to six random items to its reward inventory.
 */
package com.torsario.handlers;

import com.torsario.api.CoreAPI;
import com.torsario.constants.DevelopmentStage;
import com.torsario.constants.NpcRace;
import com.torsario.constants.WrappedItem;

import java.util.ArrayList;
import java.util.Random;

import net.minecraft.item.ItemStack;

import noppes.npcs.api.handler.data.IFaction;
import noppes.npcs.controllers.data.Quest;

public class QuestRewardHandler {

  public static void transform(Quest quest, IFaction faction, NpcRace race, DevelopmentStage stage) {
    // At level 2, experience falls in 50..249 and reputation in 10..109; a level of 0 or below
    // makes nextInt throw.
    quest.rewardExp = new Random().nextInt(100 * stage.getLevel()) + 50;
    quest.randomReward = new Random().nextBoolean();
    quest.factionOptions.factionId = faction.getId();
    quest.factionOptions.factionPoints = new Random().nextInt(50 * stage.getLevel()) + 10;
    quest.factionOptions.decreaseFactionPoints = false;
    ArrayList<ItemStack> stacks = WrappedItem.getCurrency(CoreAPI.getRandom(1, (stage.getLevel()) * 25));
    // Expects at least one currency stack; items already in the reward inventory are kept.
    quest.rewardItems.addItemStack(stacks.get(0));
    if (stacks.size() == 2) {
      quest.rewardItems.addItemStack(stacks.get(1));
    }
    int numberOfItems = new Random().nextInt(6) + 1;
    while (numberOfItems > 0) {
      quest.rewardItems.addItemStack(WrappedItem.getRandomItemUnderValue(race, stage, stage.getLevel() * 250).getIItem().getMCItemStack());
      numberOfItems--;
    }
  }

}
