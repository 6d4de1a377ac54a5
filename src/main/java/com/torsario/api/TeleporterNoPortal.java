/*
 * Teleporter subclass whose placement step, func_180620_b, returns false without moving anything,
 * so the entity keeps the coordinates it already carries; teleport repeats SGTeleporter's sequence
 * unchanged.
 */
package com.torsario.api;

import net.minecraft.entity.Entity;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;

public class TeleporterNoPortal extends Teleporter {

	public TeleporterNoPortal(WorldServer world) {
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
		return false;
	}

	@Override
	public void func_85189_a(long worldTime) {}

	/**
	 * Always reports success, as SGTeleporter does.
	 */
	@Override
	public boolean func_85188_a(Entity p_85188_1_) {
		return true;
	}

}
