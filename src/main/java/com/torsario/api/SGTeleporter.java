/*
 * Teleporter subclass whose placement step moves an entity up its own column. teleport re-applies
 * the entity's own position and rotation, calls func_72838_d and func_72866_a on the world only
 * when func_70089_S holds, and always ends with func_70029_a.
 */
package com.torsario.api;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;

public class SGTeleporter extends Teleporter {

	public SGTeleporter(WorldServer world) {
		super(world);
	}

	public void teleport(Entity entity, WorldServer world) {
		if (entity.func_70089_S()) {
			entity.func_70012_b(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, entity.field_70177_z, entity.field_70125_A);
			world.func_72838_d(entity);
			world.func_72866_a(entity, false);
		}
		entity.func_70029_a(world);
	}

	@Override
	public boolean func_180620_b(Entity entityIn, float rotationYaw) {
		double x = entityIn.field_70165_t;
		double y = entityIn.field_70163_u;
		double z = entityIn.field_70161_v;
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

		// move up to the first spot with two air blocks
		for (int yy = (int) y; yy < field_85192_a.func_72800_K(); yy++) {
			pos.func_189532_c(x, yy, z);
			if (field_85192_a.func_175623_d(pos)) {
				if (field_85192_a.func_175623_d(pos.func_177982_a(0, 1, 0))) {
					y = yy;
					break;
				}
			}
		}

		if (entityIn instanceof EntityPlayerMP) ((EntityPlayerMP) entityIn).field_71135_a.func_147364_a(x, y, z, entityIn.field_70177_z, entityIn.field_70125_A);
		else entityIn.func_70012_b(x, y, z, entityIn.field_70177_z, entityIn.field_70125_A);
		return true;
	}

	@Override
	public void func_85189_a(long worldTime) {}

	@Override
	public boolean func_85188_a(Entity p_85188_1_) {
		return true;
	}

}
