// Stand-in for MorePlayerModels 1.12.2 (noppes.mpm.ModelData): a player's model, kept in memory by UUID.
package noppes.mpm;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

public class ModelData {
    private static final Map<UUID, ModelData> DATA = new HashMap<UUID, ModelData>();
    /** The last saved model NBT of each player. */
    public static final Map<UUID, NBTTagCompound> SAVED = new HashMap<UUID, NBTTagCompound>();

    private final UUID owner;
    private NBTTagCompound model = new NBTTagCompound();

    private ModelData(UUID owner) { this.owner = owner; }

    public static ModelData get(EntityPlayer player) {
        synchronized (DATA) {
            UUID id = player.func_110124_au();
            ModelData data = DATA.get(id);
            if (data == null) {
                data = new ModelData(id);
                NBTTagCompound saved = SAVED.get(id);
                if (saved != null) data.model = saved;
                DATA.put(id, data);
            }
            return data;
        }
    }

    /** Takes the model from compound (which must not be null). */
    public void readFromNBT(NBTTagCompound compound) {
        if (compound == null) throw new NullPointerException("No model data");
        model = compound;
    }

    public NBTTagCompound writeToNBT() { return model; }

    public void save() {
        synchronized (DATA) { SAVED.put(owner, model); }
    }
}
