/*
 * Fills in the kill rewards of a generated NPC: three random drop items, an experience range,
 * faction points, and for sentient types extra currency loot, plus a projectile loot entry when a
 * projectile is present. The stage level is scaled by a multiplier for the NpcType, and the result
 * sets the value cap for each drop drawn through WrappedItem.getRandomItemUnderValue. Results are
 * written to the NPC inventory and to the faction data of the underlying EntityCustomNpc. Loot and
 * experience are skipped when the call is an update of a locked NPC, while the faction settings
 * are rewritten on every call.
 */
package com.torsario.handlers;

import com.torsario.api.CoreAPI;
import com.torsario.constants.DevelopmentStage;
import com.torsario.constants.NpcClass;
import com.torsario.constants.NpcRace;
import com.torsario.constants.NpcType;
import com.torsario.constants.WrappedItem;

import java.util.ArrayList;

import net.minecraft.item.ItemStack;

import noppes.npcs.api.entity.ICustomNpc;
import noppes.npcs.api.handler.data.IFaction;
import noppes.npcs.entity.EntityCustomNpc;

public class NpcRewardHandler {

    /**
     * Every (!isUpdate || !lockedNpc) guard below is false only when both flags are true, so a
     * fresh NPC or an update of an unlocked one gets new drops and experience.
     */
    public static void transform(
        NpcRace race,
        DevelopmentStage stage,
        ICustomNpc npc,
        String cloneName,
        NpcType type,
        IFaction faction,
        boolean isUpdate,
        boolean lockedNpc
    ) {
        // Faction fields are reached through this cast, so npc must wrap an EntityCustomNpc or the
        // cast throws ClassCastException.
        EntityCustomNpc eNpc = (EntityCustomNpc) npc.getMCEntity();

        // Bosses use base caps of 100, 1000 and 2500 per stage level times a tier factor of 1 to
        // 4, while all other types use the default branch with caps ten times smaller. Slots 6, 7
        // and 8 pair the rising caps with the falling drop chances 5, 3 and 1.
        switch (type) {
            case Common_Boss:
                if (!isUpdate || !lockedNpc)
                    npc.getInventory().setDropItem(6, WrappedItem.getRandomItemUnderValue(race, stage, 100 * stage.getLevel()).getIItem(), 5);
                if (!isUpdate || !lockedNpc)
                    npc.getInventory().setDropItem(7, WrappedItem.getRandomItemUnderValue(race, stage, 1000 * stage.getLevel()).getIItem(), 3);
                if (!isUpdate || !lockedNpc)
                    npc.getInventory().setDropItem(8, WrappedItem.getRandomItemUnderValue(race, stage, 2500 * stage.getLevel()).getIItem(), 1);
                if (!isUpdate || !lockedNpc) npc.getInventory().setExp(25 * stage.getLevel(), 75 * stage.getLevel());
                eNpc.advanced.factions.factionId = faction.getId();
                eNpc.advanced.factions.factionPoints = stage.getLevel() * 10 * 3;
                eNpc.advanced.factions.decreaseFactionPoints = true;
                break;
            case Uncommon_Boss:
                if (!isUpdate || !lockedNpc)
                    npc.getInventory().setDropItem(6, WrappedItem.getRandomItemUnderValue(race, stage, 100 * stage.getLevel() * 2).getIItem(), 5);
                if (!isUpdate || !lockedNpc)
                    npc.getInventory().setDropItem(7, WrappedItem.getRandomItemUnderValue(race, stage, 1000 * stage.getLevel() * 2).getIItem(), 3);
                if (!isUpdate || !lockedNpc)
                    npc.getInventory().setDropItem(8, WrappedItem.getRandomItemUnderValue(race, stage, 2500 * stage.getLevel() * 2).getIItem(), 1);
                if (!isUpdate || !lockedNpc) npc.getInventory().setExp(25 * stage.getLevel() * 2, 75 * stage.getLevel() * 2);
                eNpc.advanced.factions.factionId = faction.getId();
                eNpc.advanced.factions.factionPoints = stage.getLevel() * 10 * 5;
                eNpc.advanced.factions.decreaseFactionPoints = true;
                break;
            // Example at stage level 2: the caps are 600, 6000 and 15000, experience runs from 150
            // to 450, and faction points are 2 * 10 * 7 = 140.
            case Rare_Boss:
                if (!isUpdate || !lockedNpc)
                    npc.getInventory().setDropItem(6, WrappedItem.getRandomItemUnderValue(race, stage, 100 * stage.getLevel() * 3).getIItem(), 5);
                if (!isUpdate || !lockedNpc)
                    npc.getInventory().setDropItem(7, WrappedItem.getRandomItemUnderValue(race, stage, 1000 * stage.getLevel() * 3).getIItem(), 3);
                if (!isUpdate || !lockedNpc)
                    npc.getInventory().setDropItem(8, WrappedItem.getRandomItemUnderValue(race, stage, 2500 * stage.getLevel() * 3).getIItem(), 1);
                if (!isUpdate || !lockedNpc) npc.getInventory().setExp(25 * stage.getLevel() * 3, 75 * stage.getLevel() * 3);
                eNpc.advanced.factions.factionId = faction.getId();
                eNpc.advanced.factions.factionPoints = stage.getLevel() * 10 * 7;
                eNpc.advanced.factions.decreaseFactionPoints = true;
                break;
            case Legendary_Boss:
                if (!isUpdate || !lockedNpc)
                    npc.getInventory().setDropItem(6, WrappedItem.getRandomItemUnderValue(race, stage, 100 * stage.getLevel() * 4).getIItem(), 5);
                if (!isUpdate || !lockedNpc)
                    npc.getInventory().setDropItem(7, WrappedItem.getRandomItemUnderValue(race, stage, 1000 * stage.getLevel() * 4).getIItem(), 3);
                if (!isUpdate || !lockedNpc)
                    npc.getInventory().setDropItem(8, WrappedItem.getRandomItemUnderValue(race, stage, 2500 * stage.getLevel() * 4).getIItem(), 1);
                if (!isUpdate || !lockedNpc) npc.getInventory().setExp(25 * stage.getLevel() * 4, 75 * stage.getLevel() * 4);
                eNpc.advanced.factions.factionId = faction.getId();
                eNpc.advanced.factions.factionPoints = stage.getLevel() * 10 * 15;
                eNpc.advanced.factions.decreaseFactionPoints = true;
                break;
            // Covers every type that is not one of the four bosses, such as Soldier, Civilian,
            // Trader and Banker; at level 1 the caps are 10, 100 and 250 and experience runs from
            // 5 to 20.
            default:
                if (!isUpdate || !lockedNpc)
                    npc.getInventory().setDropItem(6, WrappedItem.getRandomItemUnderValue(race, stage, 10 * stage.getLevel()).getIItem(), 5);
                if (!isUpdate || !lockedNpc)
                    npc.getInventory().setDropItem(7, WrappedItem.getRandomItemUnderValue(race, stage, 100 * stage.getLevel()).getIItem(), 3);
                if (!isUpdate || !lockedNpc)
                    npc.getInventory().setDropItem(8, WrappedItem.getRandomItemUnderValue(race, stage, 250 * stage.getLevel()).getIItem(), 1);
                if (!isUpdate || !lockedNpc) npc.getInventory().setExp(5 * stage.getLevel(), 20 * stage.getLevel());
                eNpc.advanced.factions.factionId = faction.getId();
                eNpc.advanced.factions.factionPoints = stage.getLevel() * 10;
                eNpc.advanced.factions.decreaseFactionPoints = true;
                break;
        }

        if (!isUpdate || !lockedNpc) {
            // Extra loot for sentient mobs
            if (type.getClazz().equals(NpcClass.Sentient)) {
                // Both bounds of the currency amount scale with the stage level, and each is
                // multiplied by its own draw from CoreAPI.getRandom(1, 5) before
                // WrappedItem.getCurrency turns the amount into stacks.
                ArrayList<ItemStack> currency = WrappedItem.getCurrency(
                    CoreAPI.getRandom(
                        (1 * stage.getLevel() * CoreAPI.getRandom(1, 5)),
                        (10 * stage.getLevel() * CoreAPI.getRandom(1, 5))
                    )
                );

                // Only the first two stacks are used, going to loot slots 4 and 3 with values 5
                // and 3; an empty list adds nothing.
                if (currency.size() >= 1) {
                    NpcHandler.addLootItem(npc, 4, currency.get(0), 5);
                }

                if (currency.size() >= 2) {
                    NpcHandler.addLootItem(npc, 3, currency.get(1), 3);
                }
            }

            // Add projectile if it has one present
            if (npc.getInventory().getProjectile() != null && !npc.getInventory().getProjectile().isEmpty()) {
                // Reached only when the projectile is non-null and non-empty; its Minecraft stack
                // goes to loot slot 5 with value 10.
                NpcHandler.addLootItem(npc, 5, npc.getInventory().getProjectile().getMCItemStack(), 10);
            }
        }
    }
}
