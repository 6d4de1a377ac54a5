// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.controllers.BankController): banks by id, in memory.
package noppes.npcs.controllers;

import java.util.HashMap;
import noppes.npcs.controllers.data.Bank;

public class BankController {
    private static BankController instance = new BankController();

    public HashMap<Integer, Bank> banks = new HashMap<Integer, Bank>();
    /** Times saveBanks() was called (the stand-in keeps banks in memory only). */
    public int saves = 0;

    public static BankController getInstance() { return instance; }

    /** Replaces the instance with an empty one (a new server). */
    public static void reset() { instance = new BankController(); }

    public int getUnusedId() {
        int id = 0;
        while (banks.containsKey(id)) id++;
        return id;
    }

    public void saveBanks() { saves++; }
}
