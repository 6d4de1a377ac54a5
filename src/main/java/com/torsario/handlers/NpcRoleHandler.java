/*
 * Gives generated NPCs a CustomNPCs role or job and sets their AI according to NpcType. transform
 * is the entry point: it sets the title and wandering behaviour, makes soldiers and bosses guards,
 * hands traders to RoleTraderHandler, and makes bankers through setRoleBanker, which finds or
 * creates a named bank. Each role setter writes a numeric role code into the entity's advanced
 * data and installs the matching role object as roleInterface, and the two are always changed
 * together. The BankController registry is shared state: banks created here are stored there and
 * saved at once.
 */
package com.torsario.handlers;

import com.torsario.api.CoreAPI;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.DevelopmentStage;
import com.torsario.constants.Galaxy;
import com.torsario.constants.ItemType;
import com.torsario.constants.NpcRace;
import com.torsario.constants.NpcSituational;
import com.torsario.constants.NpcType;
import com.torsario.constants.WrappedItem;

import java.util.ArrayList;

import net.minecraft.entity.Entity;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import noppes.npcs.api.entity.ICustomNpc;
import noppes.npcs.controllers.BankController;
import noppes.npcs.controllers.data.Bank;
import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.roles.JobGuard;
import noppes.npcs.roles.RoleBank;
import noppes.npcs.roles.RoleFollower;
import noppes.npcs.roles.RoleTrader;

public class NpcRoleHandler {

    /**
     * Returns the id of the first bank whose name equals the given name, so repeated calls with
     * one name reuse one bank; the match is exact and case-sensitive.
     */
    public static int getBankIdForFaction(String name) {
        // Check for existing bank
        for (Bank b : BankController.getInstance().banks.values()) {
            if (b.name.equals(name)) {
                return b.id;
            }
        }

        // Generate new bank
        Bank bank = new Bank();
        // A new bank takes the next unused id; its six currency slots hold the three currency
        // items at counts 1 and 5, and its six upgrade slots hold the same items at counts 5 and
        // 25.
        bank.id = BankController.getInstance().getUnusedId();
        bank.name = name;
        bank.currencyInventory.func_70299_a(0, CoreAPI.getItemStackFromValues("sgcraft:currency", 0, 1, null, 0));
        bank.currencyInventory.func_70299_a(1, CoreAPI.getItemStackFromValues("sgcraft:currency", 0, 5, null, 0));
        bank.currencyInventory.func_70299_a(2, CoreAPI.getItemStackFromValues("sgcraft:currency2", 0, 1, null, 0));
        bank.currencyInventory.func_70299_a(3, CoreAPI.getItemStackFromValues("sgcraft:currency2", 0, 5, null, 0));
        bank.currencyInventory.func_70299_a(4, CoreAPI.getItemStackFromValues("sgcraft:currency3", 0, 1, null, 0));
        bank.currencyInventory.func_70299_a(5, CoreAPI.getItemStackFromValues("sgcraft:currency3", 0, 5, null, 0));
        bank.upgradeInventory.func_70299_a(0, CoreAPI.getItemStackFromValues("sgcraft:currency", 0, 5, null, 0));
        bank.upgradeInventory.func_70299_a(1, CoreAPI.getItemStackFromValues("sgcraft:currency", 0, 25, null, 0));
        bank.upgradeInventory.func_70299_a(2, CoreAPI.getItemStackFromValues("sgcraft:currency2", 0, 5, null, 0));
        bank.upgradeInventory.func_70299_a(3, CoreAPI.getItemStackFromValues("sgcraft:currency2", 0, 25, null, 0));
        bank.upgradeInventory.func_70299_a(4, CoreAPI.getItemStackFromValues("sgcraft:currency3", 0, 5, null, 0));
        bank.upgradeInventory.func_70299_a(5, CoreAPI.getItemStackFromValues("sgcraft:currency3", 0, 25, null, 0));
        BankController.getInstance().banks.put(bank.id, bank);
        BankController.getInstance().saveBanks();

        // Return
        return bank.id;
    }

    /**
     * The bank name is the race display name, a hyphen and the Galaxy constant found for the NPC's
     * dimension and block position, so NPCs of one race in one galaxy share a bank.
     */
    public static void setRoleBanker(ICustomNpc npc, NpcRace race) {
        setRoleBanker(
            npc,
            race.getDisplayName() + "-" + Galaxy.forDimensionId(npc.getWorld().getDimension().getId(), npc.getPos().getMCBlockPos()).name()
        );
    }

    /**
     * The bank is looked up or created before the role is installed, so this call may add and save
     * a new bank.
     */
    public static void setRoleBanker(ICustomNpc npc, String bankName) {
        EntityCustomNpc actual = (EntityCustomNpc) npc.getMCEntity();
        RoleBank role = new RoleBank(actual);
        role.bankId = getBankIdForFaction(bankName);
        actual.advanced.role = 3; // "noppes.npcs.constants.EnumRoleType.Bank"
        actual.roleInterface = role;
    }

    /**
     * Builds a follower role hired by the day, priced by NpcType; types without a case keep the
     * base costs 1, 3 and 7.
     */
    public static void setRoleFollower(ICustomNpc npc, final NpcType type) {
        EntityCustomNpc actual = (EntityCustomNpc) npc.getMCEntity();
        RoleFollower role = new RoleFollower(actual);

        role.infiniteDays = false;

        // Change up messages
        role.dialogFarewell = "Farewell, {player}!";
        role.dialogHire = "You've got me for {days} days now, {player}!";

        // Handle NPC types here for base cost to hire.
        int costOneDay = 1,
            costThreeDays = 3,
            costWeek = 7;
        // Example: a Rare_Boss costs 400 for one day, 1000 for three and 2500 for a week, matching
        // the 1, 3 and 7 days set in rates for slots 0, 1 and 2.
        switch (type) {
            case Soldier:
                costOneDay = 15;
                costThreeDays = 40;
                costWeek = 100;
                break;
            case Common_Boss:
                costOneDay = 100;
                costThreeDays = 250;
                costWeek = 650;
                break;
            case Uncommon_Boss:
                costOneDay = 200;
                costThreeDays = 500;
                costWeek = 1250;
                break;
            case Rare_Boss:
                costOneDay = 400;
                costThreeDays = 1000;
                costWeek = 2500;
                break;
            case Legendary_Boss:
                costOneDay = 2500;
                costThreeDays = 5000;
                costWeek = 15000;
                break;
            default:
                break;
        }

        // Get relevant cost items.
        // Each cost is expected to map to a single item stack
        ArrayList<ItemStack> oneDayCurrency = WrappedItem.getCurrency(costOneDay),
            threeDayCurrency = WrappedItem.getCurrency(costThreeDays),
            weekCurrency = WrappedItem.getCurrency(costWeek);

        // Safety.  Nothing at all is modular here
        if (oneDayCurrency.size() != 1) {
            // These checks only log at DEBUG level and do not stop the method, so a cost with
            // several stacks or none still reaches the get(0) calls below.
            CoreAPI.sendConsoleEntry(
                "Error: 1 Day Currency value: " + costOneDay + " doesnt correlate to a single item stack!",
                ConsoleMessageType.DEBUG
            );
        }
        if (threeDayCurrency.size() != 1) {
            CoreAPI.sendConsoleEntry(
                "Error: 3 Day Currency value: " + costThreeDays + " doesnt correlate to a single item stack!",
                ConsoleMessageType.DEBUG
            );
        }
        if (weekCurrency.size() != 1) {
            CoreAPI.sendConsoleEntry(
                "Error: 7 Day Currency value: " + costWeek + " doesnt correlate to a single item stack!",
                ConsoleMessageType.DEBUG
            );
        }

        // Set valid values
        role.inventory.func_70299_a(0, oneDayCurrency.get(0));
        // Only index 0 of each currency list is read, so extra stacks are dropped and an empty
        // list throws IndexOutOfBoundsException. Inventory slots 0, 1 and 2 must stay aligned with
        // rates keys 0, 1 and 2.
        role.inventory.func_70299_a(1, threeDayCurrency.get(0));
        role.inventory.func_70299_a(2, weekCurrency.get(0));
        role.rates.put(0, 1);
        role.rates.put(1, 3);
        role.rates.put(2, 7);

        role.refuseSoulStone = true;

        // Update the npc with new settings.
        actual.advanced.role = 2; // "noppes.npcs.constants.EnumRoleType.Follower"
        actual.roleInterface = role;
    }

    /**
     * Makes the NPC a guard that defends its faction and attacks other factions. Three passes over
     * the Forge entity registry add names of the form entity.<name>.name to the targets: animals
     * first, then mobs that are not creepers, then creepers.
     */
    public static void setJobGuard(ICustomNpc npc) {
        // Set to defend faction and attack animals and hostiles
        // Rest should be handled as default
        EntityCustomNpc actual = (EntityCustomNpc) npc.getMCEntity();
        JobGuard job = new JobGuard(actual);
        actual.advanced.job = 3; // noppes.npcs.constants.EnumJobType.Guard
        actual.advanced.attackOtherFactions = true;
        actual.advanced.defendFaction = true;

        for (EntityEntry ent : ForgeRegistries.ENTITIES.getValues()) {
            Class<? extends Entity> cl = ent.getEntityClass();
            String name = "entity." + ent.getName() + ".name";
            // The contains check adds each name once, including names the new JobGuard may already
            // hold.
            if (EntityAnimal.class.isAssignableFrom(cl) && !job.targets.contains(name)) {
                job.targets.add(name);
            }
        }

        for (EntityEntry ent : ForgeRegistries.ENTITIES.getValues()) {
            Class<? extends Entity> cl = ent.getEntityClass();
            String name = "entity." + ent.getName() + ".name";
            if (EntityMob.class.isAssignableFrom(cl) && !EntityCreeper.class.isAssignableFrom(cl) && !job.targets.contains(name)) {
                job.targets.add(name);
            }
        }

        for (EntityEntry ent : ForgeRegistries.ENTITIES.getValues()) {
            Class<? extends Entity> cl = ent.getEntityClass();
            String name = "entity." + ent.getName() + ".name";
            if (EntityCreeper.class.isAssignableFrom(cl) && !job.targets.contains(name)) {
                job.targets.add(name);
            }
        }

        actual.jobInterface = job;
    }

    public static void setRoleNone(EntityCustomNpc npc) {
        npc.advanced.role = 0; // "noppes.npcs.constants.EnumRoleType.None"
        npc.roleInterface = null;
    }

    /**
     * addItemToTrader refuses any NPC whose roleInterface is not a RoleTrader, so this role must
     * be installed before trades are added.
     */
    public static void setRoleTrader(EntityCustomNpc npc, boolean ignoreDamage, boolean ignoreNBT) {
        RoleTrader role = new RoleTrader(npc);
        npc.advanced.role = 1; // "noppes.npcs.constants.EnumRoleType.Trader"
        role.ignoreDamage = ignoreDamage;
        role.ignoreNBT = ignoreNBT;
        npc.roleInterface = role;
    }

    /**
     * Writes one trade: the first price stack goes to the slot and the second to slot + 18 in the
     * currency inventory, and the result goes to the same slot in the sold inventory. Returns 0 if
     * the NPC is not a trader or the slot is outside 0 to 17, and returns 1 otherwise, even when
     * stackResult is null and nothing is written. Example: slot 3 puts stack1 at 3, stack2 at 21
     * and the result at sold slot 3.
     */
    public static int addItemToTrader(int slot, EntityCustomNpc npc, ItemStack stack1, ItemStack stack2, ItemStack stackResult) {
        // Not a trader npc
        if (!(npc.roleInterface instanceof RoleTrader)) {
            CoreAPI.sendConsoleEntry("Something tried to add a trader item to a non-trader npc!", ConsoleMessageType.DEBUG);
            return 0;
        }

        // Invalid slot
        if (slot < 0 || slot >= 18) {
            CoreAPI.sendConsoleEntry("Invalid slot found:  " + slot + " when adding item to trader Npc!", ConsoleMessageType.DEBUG);
            return 0;
        }

        // Valid scenario
        RoleTrader role = (RoleTrader) npc.roleInterface;
        if (stackResult == null) return 1;
        if (stack1 != null && stackResult != null) role.inventoryCurrency.items.set(slot, stack1);
        if (stack2 != null && stackResult != null) role.inventoryCurrency.items.set(slot + 18, stack2);
        // The result is stored only when at least one price stack is given, so two null prices
        // leave the sold slot unchanged.
        if (stackResult != null && (stack1 != null || stack2 != null)) role.inventorySold.items.set(slot, stackResult);
        role.toSave = true;
        npc.roleInterface = role;
        return 1;
    }

    /**
     * On an update of a locked NPC this keeps the title, the civilian AI and the trader stock, but
     * soldier and boss AI and guard jobs are reapplied on every call.
     */
    public static void transform(
        NpcRace race,
        DevelopmentStage stage,
        ICustomNpc npc,
        String cloneName,
        NpcType type,
        boolean isUpdate,
        boolean lockedNpc
    ) {
        // Prepare npc
        if ((!isUpdate || !lockedNpc) && !type.equals(NpcType.Trader)) {
            npc.getDisplay().setTitle(race.getDisplayName() + " " + type.getDisplayName());
        }

        // General Settings
        switch (type) {
            case Soldier:
                npc.getAi().setRetaliateType(0);
                // nextFloat() > 0.7 holds about three times in ten for a uniform float in [0, 1);
                // wanderers get a range from CoreAPI.getRandom(1, 50), and the rest keep their
                // moving type.
                if (CoreAPI.getRandom().nextFloat() > 0.7) {
                    npc.getAi().setMovingType(1);
                    npc.getAi().setWanderingRange(CoreAPI.getRandom(1, 50));
                }
                setJobGuard(npc);
                break;
            case Common_Boss:
            case Uncommon_Boss:
            case Rare_Boss:
            case Legendary_Boss:
                npc.getAi().setRetaliateType(0);
                if (CoreAPI.getRandom().nextFloat() > 0.7) {
                    npc.getAi().setMovingType(1);
                    npc.getAi().setWanderingRange(CoreAPI.getRandom(1, 25));
                }
                setJobGuard(npc);
                break;
            case Civilian:
                // A locked civilian being updated returns here before any AI change; otherwise it
                // gets retaliate type 1 and wanders about half the time, with a range from
                // CoreAPI.getRandom(1, 8).
                if (isUpdate && lockedNpc) return;
                npc.getAi().setRetaliateType(1);
                if (CoreAPI.getRandom().nextFloat() > 0.5) {
                    npc.getAi().setMovingType(1);
                    npc.getAi().setWanderingRange(CoreAPI.getRandom(1, 8));
                }
                break;
            case Trader:
                if (!isUpdate || !lockedNpc) {
                    ItemType traderType = null;
                    try {
                        // A clone name Trader_<type> selects ItemType.valueOf(<type>), the plain
                        // name Trader picks a random type, and any other name passes a null
                        // traderType on. An unknown suffix makes valueOf throw
                        // IllegalArgumentException, which the catch turns into a logged warning
                        // and an error NPC.
                        if (cloneName.startsWith("Trader_")) {
                            traderType = ItemType.valueOf(cloneName.replace("Trader_", ""));
                        }
                        if (cloneName.equals("Trader")) {
                            traderType = ItemType.getRandom();
                        }
                        RoleTraderHandler.transform(npc, type, stage, race, traderType, isUpdate, lockedNpc);
                    } catch (Exception e) {
                        CoreAPI.sendConsoleEntry("Error handling: " + cloneName, ConsoleMessageType.WARNING);
                        e.printStackTrace();
                        NpcHandler.throwErrorNpc(npc, "Error handling: " + cloneName);
                    }
                    npc.getAi().setRetaliateType(2);
                }
                // NpcSituational.transform runs for traders on every call, including locked
                // updates, and receives both flags to decide for itself.
                NpcSituational.transform(npc, isUpdate, lockedNpc);
                break;
            case Banker:
                NpcSituational.transform(npc, isUpdate, lockedNpc);
                // The title is read after NpcSituational.transform has run; bankers whose title
                // contains Contributor share the single bank named Contributor, and all others get
                // their race-and-galaxy bank.
                if (npc.getDisplay().getTitle().contains("Contributor")) {
                    setRoleBanker(npc, "Contributor");
                } else {
                    setRoleBanker(npc, race);
                }
                break;
            default:
                break;
        }
    }
}
