// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.controllers.data.DialogCategory): a named group of dialogs.
package noppes.npcs.controllers.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import noppes.npcs.api.handler.data.IDialog;
import noppes.npcs.api.handler.data.IDialogCategory;

public class DialogCategory implements IDialogCategory {
    public int id = -1;
    public String title = "";
    public HashMap<Integer, Dialog> dialogs = new HashMap<Integer, Dialog>();

    public String getName() { return title; }
    public List<IDialog> dialogs() { return new ArrayList<IDialog>(dialogs.values()); }
}
