/*
 * Turns a custom NPC into a trader stocked from a shuffled pool of items for its race, stage and
 * item type, and fills plain inventories from a similar pool. transform names the NPC, resets its
 * trader role and picks an item type, falling back to a random one when needed, then asks addItems
 * for trades. If no trades are added, the NPC becomes an error NPC; otherwise its name gains the
 * item type. Both fillers return how many entries they placed.
 */
package com.torsario.handlers;

import com.torsario.api.CoreAPI;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.DevelopmentStage;
import com.torsario.constants.ItemType;
import com.torsario.constants.NpcRace;
import com.torsario.constants.NpcType;
import com.torsario.constants.WrappedItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

import noppes.npcs.api.entity.ICustomNpc;
import noppes.npcs.entity.EntityCustomNpc;

public class RoleTraderHandler {
  public static void transform(ICustomNpc npc, NpcType type, DevelopmentStage stage, NpcRace race, ItemType itemType, boolean isUpdate, boolean lockedNpc) {
    EntityCustomNpc actual = ((EntityCustomNpc) npc.getMCEntity());
    // A locked npc keeps its name on update, also after a successful item load below.
    if (!isUpdate || !lockedNpc) {
      // Provisional name, which is replaced below only when trades load.
      npc.getDisplay().setName(race.getDisplayName() + " " + race.getDisplayNameFor(type, itemType));
    }
    NpcRoleHandler.setRoleTrader(actual, false, false);
    // This check uses only stage and type, while addItems also filters by race, and a randomly
    // picked type is not checked again, so zero trades can still follow.
    if (itemType == null || (WrappedItem.getTraderItemsForStageAndType(stage, itemType).size() == 0))
      itemType = ItemType.getRandom();
    // Trades placed before an exception stay on the trader, but addItems then reports 0 and this
    // branch treats the load as failed.
    if (RoleTraderHandler.addItems(actual, stage, race, itemType) == 0) {
      NpcHandler.throwErrorNpc(npc, "Failed to load items for npc combination " + itemType.name() + " : " +
              race.getDisplayName() + " : " + type.name() + " : " + stage.name());
    } else if (!isUpdate || !lockedNpc) {
      actual.display.setName(race.getDisplayName() + " " + itemType.getDisplayName() + " " + type.getDisplayName());
    }
  }

  /**
   * Adds 1 to 16 random trades from a shuffled pool and returns how many were added; 0 comes back
   * when the pool is empty or on any exception.
   */
  public static int addItems(EntityCustomNpc trader, DevelopmentStage stage, NpcRace race, ItemType type) {
    try {
      int numItems = 0;
      int numberOfItems = CoreAPI.getRandom(1, 17);
      ArrayList<WrappedItem> sold = new ArrayList<>();
      sold.addAll(WrappedItem.getTraderItemsForRaceStageAndType(race, stage, type));
      Collections.shuffle(sold);
      // numItems is both the count and the trade slot, so trades fill slots from 0 upward without
      // gaps, and a pool smaller than the target ends the loop early.
      while (numItems < numberOfItems && numItems < sold.size()) {
        WrappedItem item = sold.get(numItems);
        item.transform(trader.wrappedNPC);
        boolean isBuy = false;
        if (CoreAPI.getRandom().nextBoolean()) {
          isBuy = true;
        }
        int value = 0;

        if (isBuy) {
          // Buying pays half the value using integer division, so a value of 7 gives 3.
          value = (item.getValue() / 2);
        } else {
          value = item.getValue();
        }
        if (!isBuy) {
          // When selling, up to two currency stacks form the price, and any missing one stays
          // empty.
          ArrayList<ItemStack> currency = WrappedItem.getCurrency(value);
          ItemStack firstCurrency = ItemStack.field_190927_a;
          ItemStack secondCurrency = ItemStack.field_190927_a;
          if (currency.size() > 1) {
            secondCurrency = currency.get(1);
          }
          if (currency.size() >= 1) {
            firstCurrency = currency.get(0);
          }
          NpcRoleHandler.addItemToTrader(numItems++, trader, firstCurrency, secondCurrency, item.getItem()); // we sell to user
        } else {
          ArrayList<ItemStack> currency = WrappedItem.getCurrency(value);
          ItemStack firstCurrency = ItemStack.field_190927_a;
          ItemStack secondCurrency = ItemStack.field_190927_a;
          // When buying, the npc pays with one stack only: the second when two or more come back,
          // otherwise the first.
          if (currency.size() >= 2) {
            firstCurrency = currency.get(1);
          } else if (currency.size() >= 1) {
            firstCurrency = currency.get(0);
          }
          NpcRoleHandler.addItemToTrader(numItems++, trader, item.getItem(), ItemStack.field_190927_a, firstCurrency);// user sells to us
        }
      }
      return numItems;
    } catch (Exception e) {
      CoreAPI.sendConsoleEntry("Failed to process trader item add for race: " + race.getDisplayName() + " and stage: " + stage.name() + ".", ConsoleMessageType.WARNING);
      e.printStackTrace();
      return 0;
    }
  }

  public static int addItemsToInventory(IInventory inventory, DevelopmentStage stage, NpcRace race, List<ItemType> types) {
    try {
      int numItems = 0;
      int numberOfItems = CoreAPI.getRandom(0, inventory.func_70302_i_());
      List<WrappedItem> sold = new ArrayList<>();
      sold.addAll(WrappedItem.getRandomInventoryItems(race, stage, types));
      Collections.shuffle(sold);
      while (numItems < numberOfItems && numItems < sold.size()) {
        WrappedItem item = sold.get(numItems);
        // A slot that rejects the item drops it from the pool and tries the next one there.
        if (!inventory.func_94041_b(numItems, item.getItem())) {
          sold.remove(numItems);
          continue;
        }
        // Only accepted items advance numItems, so filled slots stay contiguous from 0.
        inventory.func_70299_a(numItems++, item.getItem());
      }
      return numItems;
    } catch (Exception e) {
      CoreAPI.sendConsoleEntry("Failed to process inventory item add for race: " + race.getDisplayName() + " and stage: " + stage.name() + ".", ConsoleMessageType.WARNING);
      e.printStackTrace();
      return 0;
    }
  }

}
