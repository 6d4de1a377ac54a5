// Stand-in for Minecraft 1.12.2 (net.minecraft.util.ResourceLocation): only the members TorsaRio CoreMod calls.
package net.minecraft.util;

public class ResourceLocation implements Comparable<ResourceLocation> {
    private final String domain;
    private final String path;

    /** "domain:path"; without a colon the domain is "minecraft". */
    public ResourceLocation(String name) {
        int i = name.indexOf(':');
        // Kept here; Minecraft replaces domains under two characters with "minecraft".
        this.domain = (i < 0 ? "minecraft" : name.substring(0, i)).toLowerCase();
        this.path = (i < 0 ? name : name.substring(i + 1)).toLowerCase();
    }

    public ResourceLocation(String domain, String path) {
        this.domain = domain.toLowerCase();
        this.path = path.toLowerCase();
    }

    /** getResourcePath */
    public String func_110623_a() { return path; }

    @Override public String toString() { return domain + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof ResourceLocation && toString().equals(o.toString()); }
    @Override public int hashCode() { return toString().hashCode(); }
    @Override public int compareTo(ResourceLocation o) { return toString().compareTo(o.toString()); }
}
