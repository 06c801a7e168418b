// Stand-in for NeoForge's LivingDeathEvent, which can't be had here.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;

/**
 * Not cancellable here, unlike NeoForge, where cancelling it stops the death.
 */
public class LivingDeathEvent extends Event {
	private final Entity entity;

	public LivingDeathEvent(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}
}
