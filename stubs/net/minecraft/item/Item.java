// Stand-in for Minecraft 1.12.2 (net.minecraft.item.Item): only the members TorsaRio CoreMod calls
// (getRegistryName is Forge's); FORGE's ForgeRegistries.ITEMS holds the instances.
package net.minecraft.item;

import net.minecraft.util.ResourceLocation;

public class Item {
    private ResourceLocation registryName;

    public Item() {}

    /** An item with that registry name ("minecraft:" assumed without a domain). */
    public Item(String registryName) { setRegistryName(registryName); }

    public Item setRegistryName(String name) { return setRegistryName(new ResourceLocation(name)); }
    /**
     * A name can be set twice here; Forge throws once a name is set.
     */
    public Item setRegistryName(ResourceLocation name) { this.registryName = name; return this; }

    /** Forge: the registry name, null until set. */
    public ResourceLocation getRegistryName() { return registryName; }

    /** Plain: the name stacks of this item show: the registry path, words capitalised ("iron_sword" -> "Iron Sword"). */
    public String getDisplayName() {
        if (registryName == null) return "Unnamed";
        StringBuilder sb = new StringBuilder();
        for (String w : registryName.func_110623_a().split("[_ ]+")) {
            if (w.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return sb.toString();
    }

    @Override public String toString() { return String.valueOf(registryName); }
}
