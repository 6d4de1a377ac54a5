// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.controllers.data.Dialog): only the members TorsaRio CoreMod calls.
package noppes.npcs.controllers.data;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.List;
import java.util.Map;
import noppes.npcs.api.handler.data.IDialog;
import noppes.npcs.api.handler.data.IDialogOption;
import noppes.npcs.controllers.DialogController;
import noppes.npcs.controllers.QuestController;

public class Dialog implements IDialog {
    public int id = -1;
    public String title = "";
    public String text = "";
    public int quest = -1;
    public boolean showWheel = false;
    public DialogCategory category;
    public Availability availability = new Availability();
    public TreeMap<Integer, DialogOption> options = new TreeMap<Integer, DialogOption>();

    public Dialog(DialogCategory category) { this.category = category; }

    public boolean hasQuest() { return getQuest() != null; }
    public Quest getQuest() { return quest < 0 ? null : QuestController.instance.quests.get(quest); }

    /** Stores this dialog again in its category. */
    public void save() { DialogController.instance.saveDialog(category, this); }

    public int getId() { return id; }
    public String getName() { return title; }

    public List<IDialogOption> getOptions() {
        List<IDialogOption> list = new ArrayList<IDialogOption>();
        for (Map.Entry<Integer, DialogOption> e : options.entrySet()) {
            e.getValue().slot = e.getKey();
            list.add(e.getValue());
        }
        return list;
    }

    @Override public String toString() { return "Dialog[" + id + ":" + title + "]"; }
}
