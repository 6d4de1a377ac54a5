// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common.registry.EntityEntry): only the members TorsaRio CoreMod calls.
package net.minecraftforge.fml.common.registry;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

/** An entity type: its class, its name (as in "entity.NAME.name") and its registry name. */
public class EntityEntry {
    private final Class<? extends Entity> entityClass;
    private final String name;
    private ResourceLocation registryName;

    public EntityEntry(Class<? extends Entity> entityClass, String name) {
        this.entityClass = entityClass;
        this.name = name;
    }

    public EntityEntry setRegistryName(String registryName) {
        // Replaces any earlier name, whereas Forge refuses to set a registry name twice.
        this.registryName = new ResourceLocation(registryName);
        return this;
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    public Class<? extends Entity> getEntityClass() {
        return entityClass;
    }

    public String getName() {
        return name;
    }
}
