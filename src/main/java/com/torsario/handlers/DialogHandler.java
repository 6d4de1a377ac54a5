/*
 * Builds Custom NPCs dialogs in code: it finds or makes one dialog category per faction, named
 * after that faction, creates dialogs with the next unused id, and attaches options to fixed slots
 * of an existing dialog. Each option helper casts the API dialog to the concrete Dialog class,
 * puts its option into one slot and saves. A quest option first creates a separate quest-giving
 * dialog through createQuestGiveDialog, links to it by id, and also adds a farewell option.
 */
package com.torsario.handlers;

import noppes.npcs.api.NpcAPI;
import noppes.npcs.api.handler.data.IDialog;
import noppes.npcs.api.handler.data.IFaction;
import noppes.npcs.api.handler.data.IQuest;
import noppes.npcs.constants.EnumAvailabilityQuest;
import noppes.npcs.controllers.DialogController;
import noppes.npcs.controllers.data.Dialog;
import noppes.npcs.controllers.data.DialogCategory;
import noppes.npcs.controllers.data.DialogOption;

public class DialogHandler {
	
	/**
	 * Returns the lowest id not yet in use, so gaps are reused: with ids 0, 1 and 3 taken it
	 * returns 2.
	 */
	public static int getNextCategoryID() {
		int id = 0;
		while (DialogController.instance.categories.containsKey(id)) { id++; };
		return id;
	}
	
	public static int getNextDialogID() {
		int id = 0;
		while (DialogController.instance.dialogs.containsKey(id)) { id++; };
		return id;
	}
	
	public static DialogCategory getOrCreateCategory(IFaction fac) {
		for(DialogCategory category : DialogController.instance.categories.values()) {
			// Categories are matched by title, so the first category whose title equals the
			// faction name is reused, even one created by hand.
			if(category.title.equals(fac.getName())) {
				return category;
			}
		}
		
		DialogCategory category = new DialogCategory();
		category.title = fac.getName();
    	category.id = getNextCategoryID();
    	
    	DialogController.instance.saveCategory(category);
		
    	// Returns the category the controller holds after saving, not the local object.
    	return DialogController.instance.categories.get(category.id);
	}
	
	public static void addRoleDialog(String text, IDialog dialog) {
		DialogOption opt = new DialogOption();
		opt.optionType = 3;
    	opt.title = text;
		Dialog actualDialog = (Dialog)dialog;
		
		// Slot 5 holds the role option; putting into a slot that is already filled replaces its
		// option.
		actualDialog.options.put(5, opt);
		actualDialog.save();
	}
	
	public static void AddByeDialog(String text, IDialog dialog) {
		DialogOption opt = new DialogOption();
		opt.optionType = 0;
    	opt.title = text;
		Dialog actualDialog = (Dialog)dialog;
		
		// Slot 2 holds the farewell option, which AddQuestDialog also writes, so a later call to
		// either one replaces it.
		actualDialog.options.put(2, opt);
		actualDialog.save();
	}
	
	public static void AddCmdDialog(String text, IDialog dialog, String cmd) {
		DialogOption opt = new DialogOption();
    	opt.optionType = 4;
    	opt.title = text;
    	opt.command = cmd;
		Dialog actualDialog = (Dialog)dialog;
		
		// Slot 3 holds the command option.
		actualDialog.options.put(3, opt);
		actualDialog.save();
	}
	
	public static void AddQuestDialog(String text, IDialog dialog, IFaction forFaction, String title, String questGiveText, IQuest forQuest) {
		DialogOption opt = new DialogOption();
    	opt.optionType = 1;
    	opt.title = text;
    	opt.dialogId = DialogHandler.createQuestGiveDialog(forFaction, title, questGiveText, forQuest).getId();
		Dialog actualDialog = (Dialog)dialog;
		
		actualDialog.options.put(4, opt);
		actualDialog.save();
		
		// The dialog is fetched again through the API by id before the farewell option is added to
		// slot 2.
		AddByeDialog("I'll be back soon!", NpcAPI.Instance().getDialogs().get(actualDialog.id));
	}

	public static IDialog createDialog(IFaction forFaction, String title, String text) {
		Dialog dialog = new Dialog(getOrCreateCategory(forFaction));
		
		dialog.id = getNextDialogID();
    	// The id is put before the title, so id 7 with title "Hello" is stored as "7: Hello".
    	dialog.title = dialog.id + ": " + title;
    	dialog.text = text;
    	dialog.showWheel = true;
    	
    	// Calling getOrCreateCategory a second time finds the category made by the first call by
    	// its title, so both calls give the same category.
    	DialogController.instance.saveDialog(DialogHandler.getOrCreateCategory(forFaction), dialog);
    	
    	return DialogController.instance.get(dialog.id);
	}
	
	public static IDialog createQuestGiveDialog(IFaction forFaction, String title, String text, IQuest forQuest) {
		Dialog dialog = new Dialog(getOrCreateCategory(forFaction));
		
		dialog.id = getNextDialogID();
    	dialog.title = dialog.id + ": " + title;
    	dialog.text = text;
    	dialog.showWheel = true;
    	dialog.quest = forQuest.getId();
    	dialog.availability.questId = forQuest.getId();
    	// The dialog is only available while its quest can still be started.
    	dialog.availability.questAvailable = EnumAvailabilityQuest.valueOf("CanStart");
    	
    	DialogController.instance.saveDialog(DialogHandler.getOrCreateCategory(forFaction), dialog);
    	
    	return DialogController.instance.get(dialog.id);
	}

}
