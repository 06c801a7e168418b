/*
 * Saves how much of each of ten potion items' cooldown is left when a player logs out, so that it
 * can be put back later. The logout handler passes the player and its level to one private method.
 * That method runs the same step for every item. If the player's cooldown tracker reports the item
 * as cooling down, the remaining share is scaled by the cooldown's full length and written into
 * that item's keeper field in the player's attached variables; otherwise the keeper is set to 0.
 * The respawn procedure reads these keepers back.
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
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber
public class WhenPlayerLeavesProcedure {
	/**
	 * Runs when a player logs out. The leaving player's own level supplies the world variables
	 * that hold each potion's configured cooldown length.
	 */
	@SubscribeEvent
	public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
		execute(event, event.getEntity().level(), event.getEntity());
	}

	/**
	 * Overload for callers that have no event. It passes null, which the private method accepts
	 * because it never reads the event.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		execute(null, world, entity);
	}

	// A cooldown restored at login or respawn lasts its stored length, until the player has lived that many ticks
	// Stores the remaining cooldown of each potion item in ticks, or 0 when it is not on cooldown
	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		// A null entity stores nothing and leaves every keeper unchanged.
		if (entity == null)
			return;
		// The check builds a new stack of the item, so it works whether or not the player still
		// carries the potion.
		if (entity instanceof Player _plrCldCheck2 && _plrCldCheck2.getCooldowns().isOnCooldown(new ItemStack(EternalpotionsModItems.HERMES_GRACE.get()))) {
			{
				// getCooldownPercent, with partial tick 0, gives the remaining share as 0 to 1.
				// Multiplying by 100 and later dividing by 100.0 leaves that share times the full
				// length. Example: configured length 1200, keeper 0, a quarter left gives 25 *
				// 1200 / 100.0 = 300 ticks. With a keeper of 300 from a restore, a tickCount of
				// 100 and half left, it gives 50 * 300 / 100.0 = 150 ticks.
				double _setval = (entity instanceof Player _plrCldRem2 ? _plrCldRem2.getCooldowns().getCooldownPercent(new ItemStack(EternalpotionsModItems.HERMES_GRACE.get()), 0) * 100 : 0) * (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).hermes_grace_cooldown_keeper > entity.tickCount ? entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).hermes_grace_cooldown_keeper : EternalpotionsModVariables.WorldVariables.get(world).hermes_grace_cooldown_time_in_ticks) / 100.0;
				// The stored value is a double and can carry a fraction; the respawn procedure
				// truncates it to int when it applies it.
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).hermes_grace_cooldown_keeper = _setval;
				// Both branches of all ten items end in a sync call, so a non-null entity triggers
				// exactly ten syncs per logout.
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
			}
		} else {
			{
				// A value of 0 means there is nothing to restore, because the respawn procedure
				// skips keepers that are not above 0. It also clears a keeper left over from an
				// earlier restore, so the next save falls back to the configured length.
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).hermes_grace_cooldown_keeper = 0;
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
			}
		}
		// Same steps for the next item. Each item has its own keeper field and world cooldown
		// length, and the blocks do not affect one another.
		if (entity instanceof Player _plrCldCheck2 && _plrCldCheck2.getCooldowns().isOnCooldown(new ItemStack(EternalpotionsModItems.ATALANTAS_DASH.get()))) {
			{
				// The inner instanceof test always holds here, because the if condition above has
				// already matched a Player; its 0 branch is never taken.
				double _setval = (entity instanceof Player _plrCldRem2 ? _plrCldRem2.getCooldowns().getCooldownPercent(new ItemStack(EternalpotionsModItems.ATALANTAS_DASH.get()), 0) * 100 : 0) * (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).atalantas_dash_cooldown_keeper > entity.tickCount ? entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).atalantas_dash_cooldown_keeper : EternalpotionsModVariables.WorldVariables.get(world).atalantas_dash_cooldown_time_in_ticks) / 100.0;
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).atalantas_dash_cooldown_keeper = _setval;
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
			}
		} else {
			{
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).atalantas_dash_cooldown_keeper = 0;
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
			}
		}
		// Order among the items does not matter, since no block reads another item's keeper.
		if (entity instanceof Player _plrCldCheck2 && _plrCldCheck2.getCooldowns().isOnCooldown(new ItemStack(EternalpotionsModItems.ARES_BULWARK.get()))) {
			{
				double _setval = (entity instanceof Player _plrCldRem2 ? _plrCldRem2.getCooldowns().getCooldownPercent(new ItemStack(EternalpotionsModItems.ARES_BULWARK.get()), 0) * 100 : 0) * (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).ares_bulwark_cooldown_keeper > entity.tickCount ? entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).ares_bulwark_cooldown_keeper : EternalpotionsModVariables.WorldVariables.get(world).ares_bulwark_cooldown_time_in_ticks) / 100.0;
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).ares_bulwark_cooldown_keeper = _setval;
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
			}
		} else {
			{
				// A non-player entity also lands in this else branch because the instanceof test
				// fails, so its keepers are set to 0 as well.
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).ares_bulwark_cooldown_keeper = 0;
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
			}
		}
		// Each item both reads its own keeper and overwrites it in the same block, so the
		// comparison with tickCount always sees the value from before this logout.
		if (entity instanceof Player _plrCldCheck2 && _plrCldCheck2.getCooldowns().isOnCooldown(new ItemStack(EternalpotionsModItems.HEPHAESTUS_EMBER.get()))) {
			{
				double _setval = (entity instanceof Player _plrCldRem2 ? _plrCldRem2.getCooldowns().getCooldownPercent(new ItemStack(EternalpotionsModItems.HEPHAESTUS_EMBER.get()), 0) * 100 : 0) * (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).hephaestus_ember_cooldown_keeper > entity.tickCount ? entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).hephaestus_ember_cooldown_keeper : EternalpotionsModVariables.WorldVariables.get(world).hephaestus_ember_cooldown_time_in_ticks) / 100.0;
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).hephaestus_ember_cooldown_keeper = _setval;
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
			}
		} else {
			{
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).hephaestus_ember_cooldown_keeper = 0;
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
			}
		}
		if (entity instanceof Player _plrCldCheck2 && _plrCldCheck2.getCooldowns().isOnCooldown(new ItemStack(EternalpotionsModItems.POSEIDONS_GIFT.get()))) {
			{
				// A cooldown that has only just started gives a share near 1, so the keeper comes
				// out close to the full length, for example about 1200 for a configured 1200.
				double _setval = (entity instanceof Player _plrCldRem2 ? _plrCldRem2.getCooldowns().getCooldownPercent(new ItemStack(EternalpotionsModItems.POSEIDONS_GIFT.get()), 0) * 100 : 0) * (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).poseidons_gift_cooldown_keeper > entity.tickCount ? entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).poseidons_gift_cooldown_keeper : EternalpotionsModVariables.WorldVariables.get(world).poseidons_gift_cooldown_time_in_ticks) / 100.0;
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).poseidons_gift_cooldown_keeper = _setval;
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
			}
		} else {
			{
				// Items not cooling down at logout end up with a keeper of 0, the same as if they
				// had never been used.
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).poseidons_gift_cooldown_keeper = 0;
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
			}
		}
		if (entity instanceof Player _plrCldCheck2 && _plrCldCheck2.getCooldowns().isOnCooldown(new ItemStack(EternalpotionsModItems.DEMETERS_BOUNTY.get()))) {
			{
				double _setval = (entity instanceof Player _plrCldRem2 ? _plrCldRem2.getCooldowns().getCooldownPercent(new ItemStack(EternalpotionsModItems.DEMETERS_BOUNTY.get()), 0) * 100 : 0) * (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).demeters_bounty_cooldown_keeper > entity.tickCount ? entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).demeters_bounty_cooldown_keeper : EternalpotionsModVariables.WorldVariables.get(world).demeters_bounty_cooldown_time_in_ticks) / 100.0;
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).demeters_bounty_cooldown_keeper = _setval;
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
			}
		} else {
			{
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).demeters_bounty_cooldown_keeper = 0;
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
			}
		}
		// The world variables are looked up afresh in each block through the same level, so all
		// items read one shared set of configured lengths.
		if (entity instanceof Player _plrCldCheck2 && _plrCldCheck2.getCooldowns().isOnCooldown(new ItemStack(EternalpotionsModItems.HERACLES_MIGHT.get()))) {
			{
				double _setval = (entity instanceof Player _plrCldRem2 ? _plrCldRem2.getCooldowns().getCooldownPercent(new ItemStack(EternalpotionsModItems.HERACLES_MIGHT.get()), 0) * 100 : 0) * (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).heracles_might_cooldown_keeper > entity.tickCount ? entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).heracles_might_cooldown_keeper : EternalpotionsModVariables.WorldVariables.get(world).heracles_might_cooldown_time_in_ticks) / 100.0;
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).heracles_might_cooldown_keeper = _setval;
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
			}
		} else {
			{
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).heracles_might_cooldown_keeper = 0;
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
			}
		}
		// If the world's configured length is 0 and no keeper applies, the product is 0 even while
		// cooling down, and respawn will restore nothing for this item.
		if (entity instanceof Player _plrCldCheck2 && _plrCldCheck2.getCooldowns().isOnCooldown(new ItemStack(EternalpotionsModItems.TYCHES_GAMBLE.get()))) {
			{
				double _setval = (entity instanceof Player _plrCldRem2 ? _plrCldRem2.getCooldowns().getCooldownPercent(new ItemStack(EternalpotionsModItems.TYCHES_GAMBLE.get()), 0) * 100 : 0) * (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).tyches_gamble_cooldown_keeper > entity.tickCount ? entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).tyches_gamble_cooldown_keeper : EternalpotionsModVariables.WorldVariables.get(world).tyches_gamble_cooldown_time_in_ticks) / 100.0;
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).tyches_gamble_cooldown_keeper = _setval;
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
			}
		} else {
			{
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).tyches_gamble_cooldown_keeper = 0;
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
			}
		}
		if (entity instanceof Player _plrCldCheck2 && _plrCldCheck2.getCooldowns().isOnCooldown(new ItemStack(EternalpotionsModItems.ARTEMIS_VEIL.get()))) {
			{
				double _setval = (entity instanceof Player _plrCldRem2 ? _plrCldRem2.getCooldowns().getCooldownPercent(new ItemStack(EternalpotionsModItems.ARTEMIS_VEIL.get()), 0) * 100 : 0) * (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).artemis_veil_cooldown_keeper > entity.tickCount ? entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).artemis_veil_cooldown_keeper : EternalpotionsModVariables.WorldVariables.get(world).artemis_veil_cooldown_time_in_ticks) / 100.0;
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).artemis_veil_cooldown_keeper = _setval;
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
			}
		} else {
			{
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).artemis_veil_cooldown_keeper = 0;
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
			}
		}
		// This is the last of the ten items. The method returns nothing; its only effects are the
		// keeper fields and the syncs.
		if (entity instanceof Player _plrCldCheck2 && _plrCldCheck2.getCooldowns().isOnCooldown(new ItemStack(EternalpotionsModItems.HYGIEIAS_DRAUGHT.get()))) {
			{
				double _setval = (entity instanceof Player _plrCldRem2 ? _plrCldRem2.getCooldowns().getCooldownPercent(new ItemStack(EternalpotionsModItems.HYGIEIAS_DRAUGHT.get()), 0) * 100 : 0) * (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).hygieias_draught_cooldown_keeper > entity.tickCount ? entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).hygieias_draught_cooldown_keeper : EternalpotionsModVariables.WorldVariables.get(world).hygieias_draught_cooldown_time_in_ticks) / 100.0;
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).hygieias_draught_cooldown_keeper = _setval;
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
			}
		} else {
			{
				// This zeroes the last keeper, leaving every item either with a remaining length
				// or with 0.
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).hygieias_draught_cooldown_keeper = 0;
				entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).syncPlayerVariables(entity);
			}
		}
	}
}
