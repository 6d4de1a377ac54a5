// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.api.handler.data.IDialogOption): only the members TorsaRio CoreMod calls.
package noppes.npcs.api.handler.data;

public interface IDialogOption {
}
