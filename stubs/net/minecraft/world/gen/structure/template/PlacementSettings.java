// Stand-in for Minecraft 1.12.2 (net.minecraft.world.gen.structure.template.PlacementSettings): only the
// members TorsaRio CoreMod calls.
package net.minecraft.world.gen.structure.template;

import net.minecraft.block.Block;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.world.gen.structure.StructureBoundingBox;

/** How a Template is placed: rotation, mirror, structure blocks skipped or not. Defaults as in the game. */
public class PlacementSettings {
    private Mirror mirror = Mirror.NONE;
    private Rotation rotation = Rotation.NONE;
    private boolean ignoreStructureBlock = true;
    private Block replacedBlock;
    private StructureBoundingBox boundingBox;

    /** setRotation */
    public PlacementSettings func_186220_a(Rotation rotation) {
        this.rotation = rotation;
        return this;
    }

    /** setIgnoreStructureBlock */
    public PlacementSettings func_186226_b(boolean ignore) {
        this.ignoreStructureBlock = ignore;
        return this;
    }

    /** getMirror */
    public Mirror func_186212_b() { return mirror; }

    /** getRotation */
    public Rotation func_186215_c() { return rotation; }

    /** getReplacedBlock: null unless set (the mod never sets it). */
    public Block func_186219_f() { return replacedBlock; }

    /** getBoundingBox: null unless set (the mod never sets it). */
    public StructureBoundingBox func_186213_g() { return boundingBox; }

    /** getIgnoreStructureBlock */
    public boolean func_186227_h() { return ignoreStructureBlock; }
}
