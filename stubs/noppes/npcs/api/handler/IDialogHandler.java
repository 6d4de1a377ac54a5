// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.handler.IDialogHandler): only the members TorsaRio CoreMod calls.
package noppes.npcs.api.handler;

import noppes.npcs.api.handler.data.IDialog;

public interface IDialogHandler {
    IDialog get(int id);
}
