/*
 * Puts saved potion cooldowns back on a player after respawning. The respawn handler passes the
 * respawned player to a private method. For each of ten potion items, that method reads the item's
 * keeper from the player's attached variables, and if the keeper is above 0 it starts a cooldown
 * of that many ticks on the item. The keepers come from the logout procedure and are read here but
 * never changed.
 */
package net.renvoto.eternalpotions.procedures;

import javax.annotation.Nullable;

import net.renvoto.eternalpotions.init.EternalpotionsModItems;
import net.renvoto.eternalpotions.network.EternalpotionsModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Registers the static handler below with the NeoForge event bus.
 */
@EventBusSubscriber
public class WhenPlayerRespawnsProcedure {
	/**
	 * Unlike the logout handler, this one needs no level, because the cooldown lengths come
	 * straight from the keepers.
	 */
	@SubscribeEvent
	public static void onPlayerRespawned(PlayerEvent.PlayerRespawnEvent event) {
		execute(event, event.getEntity());
	}

	/**
	 * Overload for callers without an event; the private method ignores the null it passes.
	 */
	public static void execute(Entity entity) {
		execute(null, entity);
	}

	// Restores each stored potion cooldown (in ticks) onto the player
	private static void execute(@Nullable Event event, Entity entity) {
		// A null entity gets no cooldowns.
		if (entity == null)
			return;
		// Only positive keepers apply. A value of 0, which is stored for an item that was not
		// cooling down, leaves the item free to use.
		if ((entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).hermes_grace_cooldown_keeper) > 0) {
			// The (int) cast drops the fraction, so a keeper of 150.6 gives a 150-tick cooldown. A
			// non-player entity has its keeper read but gets no cooldown.
			if (entity instanceof Player _player)
				_player.getCooldowns().addCooldown(new ItemStack(EternalpotionsModItems.HERMES_GRACE.get()),
						(int) (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).hermes_grace_cooldown_keeper));
		}
		// Each item is checked on its own, so any mix of items can come back on cooldown.
		if ((entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).atalantas_dash_cooldown_keeper) > 0) {
			if (entity instanceof Player _player)
				_player.getCooldowns().addCooldown(new ItemStack(EternalpotionsModItems.ATALANTAS_DASH.get()),
						(int) (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).atalantas_dash_cooldown_keeper));
		}
		if ((entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).ares_bulwark_cooldown_keeper) > 0) {
			if (entity instanceof Player _player)
				_player.getCooldowns().addCooldown(new ItemStack(EternalpotionsModItems.ARES_BULWARK.get()),
						(int) (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).ares_bulwark_cooldown_keeper));
		}
		if ((entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).hephaestus_ember_cooldown_keeper) > 0) {
			if (entity instanceof Player _player)
				_player.getCooldowns().addCooldown(new ItemStack(EternalpotionsModItems.HEPHAESTUS_EMBER.get()),
						(int) (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).hephaestus_ember_cooldown_keeper));
		}
		if ((entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).poseidons_gift_cooldown_keeper) > 0) {
			if (entity instanceof Player _player)
				_player.getCooldowns().addCooldown(new ItemStack(EternalpotionsModItems.POSEIDONS_GIFT.get()),
						(int) (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).poseidons_gift_cooldown_keeper));
		}
		if ((entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).demeters_bounty_cooldown_keeper) > 0) {
			if (entity instanceof Player _player)
				_player.getCooldowns().addCooldown(new ItemStack(EternalpotionsModItems.DEMETERS_BOUNTY.get()),
						(int) (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).demeters_bounty_cooldown_keeper));
		}
		if ((entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).heracles_might_cooldown_keeper) > 0) {
			if (entity instanceof Player _player)
				_player.getCooldowns().addCooldown(new ItemStack(EternalpotionsModItems.HERACLES_MIGHT.get()),
						(int) (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).heracles_might_cooldown_keeper));
		}
		if ((entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).tyches_gamble_cooldown_keeper) > 0) {
			if (entity instanceof Player _player)
				_player.getCooldowns().addCooldown(new ItemStack(EternalpotionsModItems.TYCHES_GAMBLE.get()),
						(int) (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).tyches_gamble_cooldown_keeper));
		}
		if ((entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).artemis_veil_cooldown_keeper) > 0) {
			if (entity instanceof Player _player)
				_player.getCooldowns().addCooldown(new ItemStack(EternalpotionsModItems.ARTEMIS_VEIL.get()),
						(int) (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).artemis_veil_cooldown_keeper));
		}
		// The keepers stay as they are after being applied, so a later logout can compare them
		// with tickCount when it works out the full length.
		if ((entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).hygieias_draught_cooldown_keeper) > 0) {
			if (entity instanceof Player _player)
				_player.getCooldowns().addCooldown(new ItemStack(EternalpotionsModItems.HYGIEIAS_DRAUGHT.get()),
						(int) (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).hygieias_draught_cooldown_keeper));
		}
	}
}
