// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.controllers.data.Bank): a bank with its slot currencies and upgrade costs.
package noppes.npcs.controllers.data;

import noppes.npcs.NpcMiscInventory;

public class Bank {
    public int id = -1;
    public String name = "";
    public NpcMiscInventory currencyInventory = new NpcMiscInventory(6);
    public NpcMiscInventory upgradeInventory = new NpcMiscInventory(6);
}
