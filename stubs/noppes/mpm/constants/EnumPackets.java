// Stand-in for MorePlayerModels 1.12.2 (noppes.mpm.constants.EnumPackets): only the constants TorsaRio CoreMod uses.
package noppes.mpm.constants;

public enum EnumPackets {
    SEND_PLAYER_DATA
}
