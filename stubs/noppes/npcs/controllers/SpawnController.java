// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.controllers.SpawnController): natural-spawn entries, in memory.
package noppes.npcs.controllers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import noppes.npcs.controllers.data.SpawnData;

public class SpawnController {
    public static SpawnController instance = new SpawnController();

    public List<SpawnData> data = new ArrayList<SpawnData>();
    /** Times saveData() was called (the stand-in keeps entries in memory only). */
    public int saves = 0;

    public void removeSpawnData(int id) {
        for (Iterator<SpawnData> it = data.iterator(); it.hasNext();) {
            if (it.next().id == id) it.remove();
        }
    }

    public void saveData() { saves++; }
}
