/*
 * Pays a player race-specific items from the console, at most once per period for each pay type.
 * The console line names the type, race and player, the race supplies the stacks, and PlayerData
 * records when each type was last paid. Checks run in order: player, race, contributor status,
 * waiting time, free slot.
 */
package com.torsario.command.commands;

import com.torsario.api.CoreAPI;
import com.torsario.command.Command;
import com.torsario.constants.ConsoleMessageType;
import com.torsario.constants.NpcRace;
import com.torsario.data.PlayerData;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class PassivePayCommand extends Command {

    public PassivePayCommand() {
        super("passivepay", "Allows an NPC to pay a player money");
    }

    @Override
    public void processCommandForPlayer(EntityPlayer player, String[] parameters) {
    }

    @Override
    public void processCommandForCommandBlock(String[] parameters) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void processCommandForConsole(String[] parameters) {
        //command should be here:passivepay <type> <race> <player>
        String type = null;
        NpcRace race = null;
        EntityPlayer player = null;
        try {
            // Finding the player first lets later errors go to that player; a missing argument or
            // failed lookup only produces a console warning.
            player = CoreAPI.getForgePlayer(parameters[3]);
        } catch (Exception e) {
        }
        if (player == null) {
            CoreAPI.sendConsoleEntry("passivepay failed to locate player " + (parameters.length > 3 ? parameters[3] : null), ConsoleMessageType.WARNING);
            return;
        }
        try {
            // Underscores become spaces, so only types written without underscores can match the
            // cases below.
            type = parameters[1].replace("_", " ");
        } catch (Exception e) {
            CoreAPI.sendMessage(player, "Error handling type in passivepay request!", true);
        }
        try {
            // NpcRace.valueOf needs the exact constant name and throws for anything else, which
            // ends the command.
            race = NpcRace.valueOf(parameters[2]);
        } catch (Exception e) {
            CoreAPI.sendMessage(player, "Error handling race in passivepay request!", true);
            return;
        }
        ArrayList<ItemStack> stacks = new ArrayList<>();
        Long timeAllowed = null;
        // Periods are in milliseconds, and the L suffixes keep the arithmetic in long: the 30-day
        // value, 2,592,000,000, is above the int limit of 2,147,483,647. A type that matches no
        // case leaves stacks empty and timeAllowed null.
        switch (type) {
            case "CONTRIBUTOR":
                stacks = race.getContributorPay(CoreAPI.getContributorTier(player));
                timeAllowed = 1000L * 60L * 60L * 24L * 30L;
                break;
            case "WEEKLY":
                stacks = race.getWeeklyPay();
                timeAllowed = 1000L * 60L * 60L * 24L * 7L;
                break;
            case "DAILY":
                stacks = race.getDailyPay();
                timeAllowed = 1000L * 60L * 60L * 24L;
                break;
            case "HOURLY":
                stacks = race.getHourlyPay();
                timeAllowed = 1000L * 60L * 60L;
                break;
        }
        Long lastPay = PlayerData.getLastPayTime(player.func_110124_au(), type);
        if (!CoreAPI.isContributor(player) && type.equals("CONTRIBUTOR")) {
            CoreAPI.sendMessage(player, "This option is only available to Contributors." + System.lineSeparator() + "Subscribe at https://donate.example/project and link your Discord account to Patreon and Minecraft to continue!", true);
            return;
        }
        if (lastPay != null) {
            // Payment is refused until lastPay plus the period, so for DAILY a pay 10 hours ago
            // leaves 14 hours to wait. No recorded time means the player may collect at once.
            Long actualAllowed = lastPay + timeAllowed;
            if (System.currentTimeMillis() < actualAllowed) {
                CoreAPI.sendMessage(player, "You cant collect your " + type + " passive income yet for another " + CoreAPI.getEnglishTimeFromMs(actualAllowed - System.currentTimeMillis()) + ".", true);
                return;
            }
        }
        // A -1 from func_70447_i() stops the command before any stack is added.
        if (player.field_71071_by.func_70447_i() == -1) {
            CoreAPI.sendMessage(player, "You do not have enough item slots available to accept your pay!", true);
            return;
        }
        //Handle payment.
        if (!stacks.isEmpty()) {
            // Stops at the first stack the inventory refuses; the payroll time is only updated
            // after the whole loop succeeds.
            for (ItemStack stack : stacks) {
                boolean succeeded = player.field_71071_by.func_70441_a(stack);
                if (!succeeded) {
                    CoreAPI.sendMessage(player, "Your inventory is full, try again after clearing space!", true);
                    return;
                }
            }
            CoreAPI.sendSuccess(player, "Your " + type + " pay has been credited!" + (type.equals("CONTRIBUTOR") ? " (x" + CoreAPI.getContributorTier(player) + " contributor tier bonus!)" : ""));
            CoreAPI.sendChat(player, "Remember to put unused income in your faction's bank, using a Banker NPC." + System.lineSeparator() + "This helps prevent losing it offworld if you die!");
            PlayerData.updatePayrollTime(player.func_110124_au(), type);
        } else {
            CoreAPI.sendMessage(player, "There is no valid " + type + " passive income available for " + race.getDisplayName(), true);
            return;
        }
    }

    @Override
    public ArrayList<String> validForRoles() {
        ArrayList<String> roles = new ArrayList<String>();
        return roles;
    }

    @Override
    public boolean isOPOnly() {
        return true;
    }

}
