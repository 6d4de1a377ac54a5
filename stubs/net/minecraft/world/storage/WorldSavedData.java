// Stand-in for Minecraft 1.12.2 (net.minecraft.world.storage.WorldSavedData): only the members TorsaRio
// CoreMod calls and overrides, plus the dirty flag MapStorage saves by.
package net.minecraft.world.storage;

import net.minecraft.nbt.NBTTagCompound;

/** Data kept per world under a name; MapStorage writes it when marked dirty. */
public abstract class WorldSavedData {
    /** Plain (vanilla mapName): the name the data is kept and saved under. */
    public final String mapName;
    private boolean dirty;

    public WorldSavedData(String name) {
        this.mapName = name;
    }

    /** readFromNBT */
    public abstract void func_76184_a(NBTTagCompound nbt);

    /** writeToNBT: fills and returns compound. */
    public abstract NBTTagCompound func_189551_b(NBTTagCompound compound);

    /** markDirty */
    public void func_76185_a() {
        setDirty(true);
    }

    /** Plain (vanilla setDirty). */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /** Plain (vanilla isDirty). */
    public boolean isDirty() {
        return dirty;
    }
}
