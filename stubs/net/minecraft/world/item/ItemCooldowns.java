// Stand-in for Minecraft's ItemCooldowns, which can't be had here: a player's item cooldowns, counted in its ticks as the game counts them.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
	private final Map<Item, CooldownInstance> cooldowns = new HashMap<>();
	private int tickCount;

	public boolean isOnCooldown(ItemStack stack) {
		return getCooldownPercent(stack, 0.0F) > 0.0F;
	}

	// The share of the cooldown still to run, 0 when none
	public float getCooldownPercent(ItemStack stack, float partialTick) {
		CooldownInstance cooldown = cooldowns.get(stack.getItem());
		if (cooldown == null)
			return 0.0F;
		float total = cooldown.endTime - cooldown.startTime;
		float left = cooldown.endTime - (tickCount + partialTick);
		return Math.min(Math.max(left / total, 0.0F), 1.0F);
	}

	public void tick() {
		tickCount++;
		cooldowns.values().removeIf(cooldown -> cooldown.endTime <= tickCount);
	}

	public void addCooldown(ItemStack stack, int ticks) {
		cooldowns.put(stack.getItem(), new CooldownInstance(tickCount, tickCount + ticks));
	}

	// For the stand-in server's `cooldowns` command
	public int getRemainingTicks(Item item) {
		CooldownInstance cooldown = cooldowns.get(item);
		return cooldown == null ? 0 : cooldown.endTime - tickCount;
	}

	private record CooldownInstance(int startTime, int endTime) {
	}
}
