// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.controllers.data.DialogOption): one option of a dialog.
package noppes.npcs.controllers.data;

import noppes.npcs.api.handler.data.IDialogOption;
import noppes.npcs.controllers.DialogController;

public class DialogOption implements IDialogOption {
    public int slot = -1;
    public int dialogId = -1;
    public String title = "Talk";
    /** 0 quit, 1 dialog, 2 disabled, 3 role, 4 command. */
    public int optionType = 2;
    public String command = "";

    public boolean hasDialog() {
        return dialogId >= 0 && DialogController.instance.hasDialog(dialogId);
    }

    public Dialog getDialog() { return hasDialog() ? DialogController.instance.dialogs.get(dialogId) : null; }
}
