// Stand-in for CustomNPCs 1.12.2 (noppes.npcs.ModelData): the model an NPC renders as (its entity class).
package noppes.npcs;

public class ModelData {
    private Class entityClass = null;

    public void setEntityClass(Class entityClass) { this.entityClass = entityClass; }
}
