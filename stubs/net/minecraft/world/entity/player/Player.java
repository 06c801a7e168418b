// Stand-in for Minecraft's Player, which can't be had here.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.LevelAccessor;

public abstract class Player extends Entity {
	private final ItemCooldowns cooldowns = new ItemCooldowns();

	protected Player(LevelAccessor level) {
		super(level);
	}

	public ItemCooldowns getCooldowns() {
		return cooldowns;
	}
}
