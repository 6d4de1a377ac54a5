// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.controllers.DialogController): dialog categories and dialogs by id, in memory.
package noppes.npcs.controllers;

import java.util.HashMap;
import noppes.npcs.api.handler.IDialogHandler;
import noppes.npcs.api.handler.data.IDialog;
import noppes.npcs.controllers.data.Dialog;
import noppes.npcs.controllers.data.DialogCategory;

public class DialogController implements IDialogHandler {
    public static DialogController instance = new DialogController();

    public HashMap<Integer, DialogCategory> categories = new HashMap<Integer, DialogCategory>();
    public HashMap<Integer, Dialog> dialogs = new HashMap<Integer, Dialog>();

    private int unused(HashMap<Integer, ?> map) {
        int id = 0;
        while (map.containsKey(id)) id++;
        return id;
    }

    /** Stores category under its id (a free one when negative); an existing category keeps its dialogs. */
    public void saveCategory(DialogCategory category) {
        if (category.id < 0) category.id = unused(categories);
        DialogCategory old = categories.get(category.id);
        if (old != null && old != category) {
            old.title = category.title;
            return;
        }
        categories.put(category.id, category);
    }

    /** Stores dialog in category under its id (a free one when negative). */
    public Dialog saveDialog(DialogCategory category, Dialog dialog) {
        if (category == null) return dialog;
        if (dialog.id < 0) dialog.id = unused(dialogs);
        Dialog old = dialogs.get(dialog.id);
        if (old != null && old.category != null && old.category != category) old.category.dialogs.remove(dialog.id);
        dialog.category = category;
        category.dialogs.put(dialog.id, dialog);
        dialogs.put(dialog.id, dialog);
        return dialog;
    }

    public void removeDialog(Dialog dialog) {
        if (dialog == null) return;
        dialogs.remove(dialog.id);
        if (dialog.category != null) dialog.category.dialogs.remove(dialog.id);
    }

    public boolean hasDialog(int id) { return dialogs.containsKey(id); }

    public IDialog get(int id) { return dialogs.get(id); }
}
