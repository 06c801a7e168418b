/*
 * Stores each player's remaining item cooldowns when the player dies, so that they can be restored
 * later. On any living entity's death, the handler passes the entity to execute, which acts only
 * on players. For each of ten items it saves the remaining ticks into a matching per-player keeper
 * field, or 0 if that item is not on cooldown, and syncs the player data after each write. The
 * remaining ticks are the cooldown's remaining fraction times its full length. That length is the
 * stored keeper while it still exceeds the player's tick count, and otherwise the world-wide
 * length configured for that item. The login procedure reads these keepers back.
 */
package net.renvoto.eternalpotions.procedures;

import javax.annotation.Nullable;

import net.renvoto.eternalpotions.init.EternalpotionsModItems;
import net.renvoto.eternalpotions.network.EternalpotionsModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@EventBusSubscriber
public class WhenPlayerDiesProcedure {
	/**
	 * LivingDeathEvent fires for every living entity, not only players, so this handler runs for
	 * mobs too and leaves the player filtering to execute.
	 */
	@SubscribeEvent
	public static void onEntityDeath(LivingDeathEvent event) {
		if (event.getEntity() != null) {
			// The event object is passed through but never read by execute; only the entity and
			// its level drive the result.
			execute(event, event.getEntity().level(), event.getEntity());
		}
	}

	/**
	 * Entry point for callers that have no event at hand; it behaves the same as the event path.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		execute(null, world, entity);
	}

	// A cooldown restored at login or respawn lasts its stored length, until the player has lived that many ticks
	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		// Guards the public overload, which can receive a null entity that the event path never
		// supplies.
		if (entity == null)
			return;
		// Non-player entities fall through with no effect, so most deaths cost only this type
		// check.
		if (entity instanceof Player) {
			// Each of the ten blocks below follows the same shape: check the item's cooldown, then
			// either save the remaining ticks or zero the keeper. A new item needs its own block,
			// keeper field and world length field.
			if (((entity instanceof Player _player) && _player.getCooldowns().isOnCooldown(new ItemStack(EternalpotionsModItems.HERMES_GRACE.get())))) {
				{
					EternalpotionsModVariables.PlayerVariables _vars = entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES);
					{
						// getCooldownPercent with partial tick 0 gives the remaining fraction from
						// 0 to 1, and the *100 and /100.0 cancel, so the result is fraction times
						// base length. For example, with no restored keeper, a world length of 600
						// and 25% left, 0.25*100*600/100 gives 150. If the keeper is 150 and the
						// player has lived 40 ticks, 150 > 40 selects the keeper, so 50% left
						// gives 75. The comparison is strict, so a keeper equal to tickCount falls
						// back to the world length.
						double _setval = ((entity instanceof Player _playerRem)
								? _playerRem.getCooldowns().getCooldownPercent(new ItemStack(EternalpotionsModItems.HERMES_GRACE.get()), 0) * 100
								: 0) * (_vars.hermes_grace_cooldown_keeper > entity.tickCount ? _vars.hermes_grace_cooldown_keeper : EternalpotionsModVariables.WorldVariables.get(world).hermes_grace_cooldown_time_in_ticks) / 100.0;
						// This overwrites the previous keeper, so the value saved at one death
						// becomes the base length compared at the next death.
						_vars.hermes_grace_cooldown_keeper = _setval;
						// Syncing after each write pushes the updated player data out, so one
						// death can trigger up to ten syncs.
						_vars.syncPlayerVariables(entity);
					}
				}
			} else {
				{
					// Zero marks "nothing to restore"; the login procedure only restores keepers
					// greater than 0.
					EternalpotionsModVariables.PlayerVariables _vars = entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES);
					_vars.hermes_grace_cooldown_keeper = 0.0;
					_vars.syncPlayerVariables(entity);
				}
			}
			// The same pattern for the second item, reading and writing only that item's own
			// keeper and world length field.
			if (((entity instanceof Player _player) && _player.getCooldowns().isOnCooldown(new ItemStack(EternalpotionsModItems.ATALANTAS_DASH.get())))) {
				{
					EternalpotionsModVariables.PlayerVariables _vars = entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES);
					{
						// The base length is chosen per item, so one item can use its restored
						// keeper while another uses the world length in the same death.
						double _setval = ((entity instanceof Player _playerRem)
								? _playerRem.getCooldowns().getCooldownPercent(new ItemStack(EternalpotionsModItems.ATALANTAS_DASH.get()), 0) * 100
								: 0) * (_vars.atalantas_dash_cooldown_keeper > entity.tickCount ? _vars.atalantas_dash_cooldown_keeper : EternalpotionsModVariables.WorldVariables.get(world).atalantas_dash_cooldown_time_in_ticks) / 100.0;
						_vars.atalantas_dash_cooldown_keeper = _setval;
						_vars.syncPlayerVariables(entity);
					}
				}
			} else {
				{
					EternalpotionsModVariables.PlayerVariables _vars = entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES);
					_vars.atalantas_dash_cooldown_keeper = 0.0;
					_vars.syncPlayerVariables(entity);
				}
			}
			// The third item's block; its keeper is independent of the blocks above and below.
			if (((entity instanceof Player _player) && _player.getCooldowns().isOnCooldown(new ItemStack(EternalpotionsModItems.ARES_BULWARK.get())))) {
				{
					EternalpotionsModVariables.PlayerVariables _vars = entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES);
					{
						// A keeper of 0 is never greater than a non-negative tickCount, so an item
						// not restored since a previous zeroing always measures against the world
						// length.
						double _setval = ((entity instanceof Player _playerRem)
								? _playerRem.getCooldowns().getCooldownPercent(new ItemStack(EternalpotionsModItems.ARES_BULWARK.get()), 0) * 100
								: 0) * (_vars.ares_bulwark_cooldown_keeper > entity.tickCount ? _vars.ares_bulwark_cooldown_keeper : EternalpotionsModVariables.WorldVariables.get(world).ares_bulwark_cooldown_time_in_ticks) / 100.0;
						_vars.ares_bulwark_cooldown_keeper = _setval;
						_vars.syncPlayerVariables(entity);
					}
				}
			} else {
				{
					EternalpotionsModVariables.PlayerVariables _vars = entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES);
					_vars.ares_bulwark_cooldown_keeper = 0.0;
					_vars.syncPlayerVariables(entity);
				}
			}
			// The fourth item's block, identical in logic to the first.
			if (((entity instanceof Player _player) && _player.getCooldowns().isOnCooldown(new ItemStack(EternalpotionsModItems.HEPHAESTUS_EMBER.get())))) {
				{
					EternalpotionsModVariables.PlayerVariables _vars = entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES);
					{
						double _setval = ((entity instanceof Player _playerRem)
								? _playerRem.getCooldowns().getCooldownPercent(new ItemStack(EternalpotionsModItems.HEPHAESTUS_EMBER.get()), 0) * 100
								: 0) * (_vars.hephaestus_ember_cooldown_keeper > entity.tickCount ? _vars.hephaestus_ember_cooldown_keeper : EternalpotionsModVariables.WorldVariables.get(world).hephaestus_ember_cooldown_time_in_ticks) / 100.0;
						_vars.hephaestus_ember_cooldown_keeper = _setval;
						_vars.syncPlayerVariables(entity);
					}
				}
			} else {
				{
					EternalpotionsModVariables.PlayerVariables _vars = entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES);
					_vars.hephaestus_ember_cooldown_keeper = 0.0;
					_vars.syncPlayerVariables(entity);
				}
			}
			// The fifth item's block.
			if (((entity instanceof Player _player) && _player.getCooldowns().isOnCooldown(new ItemStack(EternalpotionsModItems.POSEIDONS_GIFT.get())))) {
				{
					EternalpotionsModVariables.PlayerVariables _vars = entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES);
					{
						double _setval = ((entity instanceof Player _playerRem)
								? _playerRem.getCooldowns().getCooldownPercent(new ItemStack(EternalpotionsModItems.POSEIDONS_GIFT.get()), 0) * 100
								: 0) * (_vars.poseidons_gift_cooldown_keeper > entity.tickCount ? _vars.poseidons_gift_cooldown_keeper : EternalpotionsModVariables.WorldVariables.get(world).poseidons_gift_cooldown_time_in_ticks) / 100.0;
						_vars.poseidons_gift_cooldown_keeper = _setval;
						_vars.syncPlayerVariables(entity);
					}
				}
			} else {
				{
					EternalpotionsModVariables.PlayerVariables _vars = entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES);
					_vars.poseidons_gift_cooldown_keeper = 0.0;
					_vars.syncPlayerVariables(entity);
				}
			}
			// The sixth item's block.
			if (((entity instanceof Player _player) && _player.getCooldowns().isOnCooldown(new ItemStack(EternalpotionsModItems.DEMETERS_BOUNTY.get())))) {
				{
					EternalpotionsModVariables.PlayerVariables _vars = entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES);
					{
						double _setval = ((entity instanceof Player _playerRem)
								? _playerRem.getCooldowns().getCooldownPercent(new ItemStack(EternalpotionsModItems.DEMETERS_BOUNTY.get()), 0) * 100
								: 0) * (_vars.demeters_bounty_cooldown_keeper > entity.tickCount ? _vars.demeters_bounty_cooldown_keeper : EternalpotionsModVariables.WorldVariables.get(world).demeters_bounty_cooldown_time_in_ticks) / 100.0;
						_vars.demeters_bounty_cooldown_keeper = _setval;
						_vars.syncPlayerVariables(entity);
					}
				}
			} else {
				{
					EternalpotionsModVariables.PlayerVariables _vars = entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES);
					_vars.demeters_bounty_cooldown_keeper = 0.0;
					_vars.syncPlayerVariables(entity);
				}
			}
			// The seventh item's block.
			if (((entity instanceof Player _player) && _player.getCooldowns().isOnCooldown(new ItemStack(EternalpotionsModItems.HERACLES_MIGHT.get())))) {
				{
					EternalpotionsModVariables.PlayerVariables _vars = entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES);
					{
						double _setval = ((entity instanceof Player _playerRem)
								? _playerRem.getCooldowns().getCooldownPercent(new ItemStack(EternalpotionsModItems.HERACLES_MIGHT.get()), 0) * 100
								: 0) * (_vars.heracles_might_cooldown_keeper > entity.tickCount ? _vars.heracles_might_cooldown_keeper : EternalpotionsModVariables.WorldVariables.get(world).heracles_might_cooldown_time_in_ticks) / 100.0;
						_vars.heracles_might_cooldown_keeper = _setval;
						_vars.syncPlayerVariables(entity);
					}
				}
			} else {
				{
					EternalpotionsModVariables.PlayerVariables _vars = entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES);
					_vars.heracles_might_cooldown_keeper = 0.0;
					_vars.syncPlayerVariables(entity);
				}
			}
			// The eighth item's block.
			if (((entity instanceof Player _player) && _player.getCooldowns().isOnCooldown(new ItemStack(EternalpotionsModItems.TYCHES_GAMBLE.get())))) {
				{
					EternalpotionsModVariables.PlayerVariables _vars = entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES);
					{
						double _setval = ((entity instanceof Player _playerRem)
								? _playerRem.getCooldowns().getCooldownPercent(new ItemStack(EternalpotionsModItems.TYCHES_GAMBLE.get()), 0) * 100
								: 0) * (_vars.tyches_gamble_cooldown_keeper > entity.tickCount ? _vars.tyches_gamble_cooldown_keeper : EternalpotionsModVariables.WorldVariables.get(world).tyches_gamble_cooldown_time_in_ticks) / 100.0;
						_vars.tyches_gamble_cooldown_keeper = _setval;
						_vars.syncPlayerVariables(entity);
					}
				}
			} else {
				{
					EternalpotionsModVariables.PlayerVariables _vars = entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES);
					_vars.tyches_gamble_cooldown_keeper = 0.0;
					_vars.syncPlayerVariables(entity);
				}
			}
			// The ninth item's block.
			if (((entity instanceof Player _player) && _player.getCooldowns().isOnCooldown(new ItemStack(EternalpotionsModItems.ARTEMIS_VEIL.get())))) {
				{
					EternalpotionsModVariables.PlayerVariables _vars = entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES);
					{
						double _setval = ((entity instanceof Player _playerRem)
								? _playerRem.getCooldowns().getCooldownPercent(new ItemStack(EternalpotionsModItems.ARTEMIS_VEIL.get()), 0) * 100
								: 0) * (_vars.artemis_veil_cooldown_keeper > entity.tickCount ? _vars.artemis_veil_cooldown_keeper : EternalpotionsModVariables.WorldVariables.get(world).artemis_veil_cooldown_time_in_ticks) / 100.0;
						_vars.artemis_veil_cooldown_keeper = _setval;
						_vars.syncPlayerVariables(entity);
					}
				}
			} else {
				{
					EternalpotionsModVariables.PlayerVariables _vars = entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES);
					_vars.artemis_veil_cooldown_keeper = 0.0;
					_vars.syncPlayerVariables(entity);
				}
			}
			// The tenth and last item's block; after it the method ends with every keeper either
			// set to remaining ticks or zeroed.
			if (((entity instanceof Player _player) && _player.getCooldowns().isOnCooldown(new ItemStack(EternalpotionsModItems.HYGIEIAS_DRAUGHT.get())))) {
				{
					EternalpotionsModVariables.PlayerVariables _vars = entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES);
					{
						// The same formula as the first item. For example, a world length of 1200
						// with 10% left stores 120 ticks.
						double _setval = ((entity instanceof Player _playerRem)
								? _playerRem.getCooldowns().getCooldownPercent(new ItemStack(EternalpotionsModItems.HYGIEIAS_DRAUGHT.get()), 0) * 100
								: 0) * (_vars.hygieias_draught_cooldown_keeper > entity.tickCount ? _vars.hygieias_draught_cooldown_keeper : EternalpotionsModVariables.WorldVariables.get(world).hygieias_draught_cooldown_time_in_ticks) / 100.0;
						_vars.hygieias_draught_cooldown_keeper = _setval;
						_vars.syncPlayerVariables(entity);
					}
				}
			} else {
				{
					EternalpotionsModVariables.PlayerVariables _vars = entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES);
					_vars.hygieias_draught_cooldown_keeper = 0.0;
					_vars.syncPlayerVariables(entity);
				}
			}
		}
	}
}
