/*
 * On each player login, this sets up the mod's scoreboard objectives once per world and then
 * restores the player's saved item cooldowns. A world-saved flag gates the one-time setup, which
 * runs six server commands at the player's position with the highest permission level and
 * suppressed output. For each of the same ten items, a keeper greater than 0 is turned into a
 * fresh cooldown of that many ticks. These keepers are the values written by the death procedure.
 * Because the cooldown restarts at full stored length, the death procedure measures later
 * remaining time against the keeper rather than the world default.
 */
package net.renvoto.eternalpotions.procedures;

import javax.annotation.Nullable;

import net.renvoto.eternalpotions.init.EternalpotionsModItems;
import net.renvoto.eternalpotions.network.EternalpotionsModVariables;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Registers the static handler below with the event bus automatically.
 */
@EventBusSubscriber
public class WhenPlayerJoinsProcedure {
	/**
	 * PlayerLoggedInEvent gives a player entity, so getEntity is used here without a null check.
	 */
	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		// The player's coordinates become the position of the command source for the scoreboard
		// commands.
		execute(event, event.getEntity().level(), event.getEntity().getX(), event.getEntity().getY(), event.getEntity().getZ(), event.getEntity());
	}

	/**
	 * Overload for callers without an event; the event argument is unused in the body either way.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		// Only the public overload can pass a null entity here.
		if (entity == null)
			return;
		// The flag lives in world variables, so setup runs on the first login in a world and is
		// then skipped for every later player.
		if (EternalpotionsModVariables.WorldVariables.get(world).is_scoreboard_set == false) {
			// Commands run only when the level is a ServerLevel. The source uses the null command
			// source, permission level 4 and suppressed output, so nothing is echoed to chat.
			if (world instanceof ServerLevel _level)
				_level.getServer().getCommands().performPrefixedCommand(new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "",
						Component.literal(""), _level.getServer(), null).withSuppressedOutput(), "scoreboard objectives add SprintDistance minecraft.custom:minecraft.sprint_one_cm");
			if (world instanceof ServerLevel _level)
				_level.getServer().getCommands().performPrefixedCommand(new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "",
						Component.literal(""), _level.getServer(), null).withSuppressedOutput(), "scoreboard objectives add WalkDistance minecraft.custom:minecraft.walk_one_cm");
			// performPrefixedCommand accepts the command with or without a leading slash, so this
			// form and the unslashed ones above are handled alike.
			if (world instanceof ServerLevel _level)
				_level.getServer().getCommands().performPrefixedCommand(new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "",
						Component.literal(""), _level.getServer(), null).withSuppressedOutput(), "/scoreboard objectives add JumpCount minecraft.custom:minecraft.jump");
			if (world instanceof ServerLevel _level)
				_level.getServer().getCommands().performPrefixedCommand(new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "",
						Component.literal(""), _level.getServer(), null).withSuppressedOutput(), "/scoreboard objectives add FishCaught minecraft.custom:minecraft.fish_caught");
			if (world instanceof ServerLevel _level)
				_level.getServer().getCommands().performPrefixedCommand(new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "",
						Component.literal(""), _level.getServer(), null).withSuppressedOutput(), "/scoreboard objectives add VillagerTrades minecraft.custom:minecraft.traded_with_villager");
			// A dummy criterion is not driven by any statistic; its scores change only when
			// something sets them explicitly.
			if (world instanceof ServerLevel _level)
				_level.getServer().getCommands().performPrefixedCommand(new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "",
						Component.literal(""), _level.getServer(), null).withSuppressedOutput(), "/scoreboard objectives add BowKills dummy");
			// The flag is set after the six command attempts, so later logins skip the whole
			// block.
			EternalpotionsModVariables.WorldVariables.get(world).is_scoreboard_set = true;
			// Syncing pushes the changed world variables out so that the flag is shared.
			EternalpotionsModVariables.WorldVariables.get(world).syncData(world);
		}
		// A keeper of 0 means the death procedure found no cooldown, so nothing is restored.
		if (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).hermes_grace_cooldown_keeper > 0) {
			// The cast truncates toward zero, so a keeper of 150.7 becomes a 150-tick cooldown and
			// a keeper below 1 becomes 0 ticks.
			if (entity instanceof Player _player)
				_player.getCooldowns().addCooldown(new ItemStack(EternalpotionsModItems.HERMES_GRACE.get()), (int) entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).hermes_grace_cooldown_keeper);
		}
		// Each item is restored independently. A player can come back with any subset of the ten
		// cooldowns active.
		if (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).atalantas_dash_cooldown_keeper > 0) {
			if (entity instanceof Player _player)
				_player.getCooldowns().addCooldown(new ItemStack(EternalpotionsModItems.ATALANTAS_DASH.get()), (int) entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).atalantas_dash_cooldown_keeper);
		}
		if (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).ares_bulwark_cooldown_keeper > 0) {
			if (entity instanceof Player _player)
				_player.getCooldowns().addCooldown(new ItemStack(EternalpotionsModItems.ARES_BULWARK.get()), (int) entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).ares_bulwark_cooldown_keeper);
		}
		if (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).hephaestus_ember_cooldown_keeper > 0) {
			if (entity instanceof Player _player)
				_player.getCooldowns().addCooldown(new ItemStack(EternalpotionsModItems.HEPHAESTUS_EMBER.get()), (int) entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).hephaestus_ember_cooldown_keeper);
		}
		// The keeper is only read here and never reset, so the same value is restored again on the
		// next login until a death overwrites it.
		if (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).poseidons_gift_cooldown_keeper > 0) {
			if (entity instanceof Player _player)
				_player.getCooldowns().addCooldown(new ItemStack(EternalpotionsModItems.POSEIDONS_GIFT.get()), (int) entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).poseidons_gift_cooldown_keeper);
		}
		if (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).demeters_bounty_cooldown_keeper > 0) {
			if (entity instanceof Player _player)
				_player.getCooldowns().addCooldown(new ItemStack(EternalpotionsModItems.DEMETERS_BOUNTY.get()), (int) entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).demeters_bounty_cooldown_keeper);
		}
		if (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).heracles_might_cooldown_keeper > 0) {
			if (entity instanceof Player _player)
				_player.getCooldowns().addCooldown(new ItemStack(EternalpotionsModItems.HERACLES_MIGHT.get()), (int) entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).heracles_might_cooldown_keeper);
		}
		if (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).tyches_gamble_cooldown_keeper > 0) {
			if (entity instanceof Player _player)
				_player.getCooldowns().addCooldown(new ItemStack(EternalpotionsModItems.TYCHES_GAMBLE.get()), (int) entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).tyches_gamble_cooldown_keeper);
		}
		if (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).artemis_veil_cooldown_keeper > 0) {
			if (entity instanceof Player _player)
				_player.getCooldowns().addCooldown(new ItemStack(EternalpotionsModItems.ARTEMIS_VEIL.get()), (int) entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).artemis_veil_cooldown_keeper);
		}
		// The last item; after it every positive keeper has been applied as a new cooldown
		// starting from full length.
		if (entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).hygieias_draught_cooldown_keeper > 0) {
			if (entity instanceof Player _player)
				_player.getCooldowns().addCooldown(new ItemStack(EternalpotionsModItems.HYGIEIAS_DRAUGHT.get()), (int) entity.getData(EternalpotionsModVariables.PLAYER_VARIABLES).hygieias_draught_cooldown_keeper);
		}
	}
}
