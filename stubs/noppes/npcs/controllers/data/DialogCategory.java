// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.controllers.data.DialogCategory): a named group of dialogs.
package noppes.npcs.controllers.data;

import java.util.HashMap;
import noppes.npcs.api.handler.data.IDialogCategory;

public class DialogCategory implements IDialogCategory {
    public int id = -1;
    public String title = "";
    public HashMap<Integer, Dialog> dialogs = new HashMap<Integer, Dialog>();
}
