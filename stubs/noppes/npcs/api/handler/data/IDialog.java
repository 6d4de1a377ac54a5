// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.handler.data.IDialog): only the members TorsaRio CoreMod calls.
package noppes.npcs.api.handler.data;

import java.util.List;

public interface IDialog {
    int getId();
    String getName();
    List<IDialogOption> getOptions();
    IQuest getQuest();
}
