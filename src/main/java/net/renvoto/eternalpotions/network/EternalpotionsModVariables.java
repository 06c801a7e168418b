/*
 * Keeps the mod's numbers in two places: WorldVariables, one saved record per server world with a
 * scoreboard flag and ten cooldown lengths in ticks, and PlayerVariables, a per-player attachment
 * with ten cooldown values. Both write each field under a tag key equal to the field's name and
 * read it back by that key, so a field and its key must be renamed together or stored values are
 * lost. PlayerVariables is registered as an attachment type that is saved with the player and
 * carried over to the respawned player on death.
 */
package net.renvoto.eternalpotions.network;

import java.util.function.Supplier;

import net.renvoto.eternalpotions.EternalpotionsMod;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.util.INBTSerializable;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class EternalpotionsModVariables {
	public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, EternalpotionsMod.MODID);
	/**
	 * The factory gives each player without data a fresh zeroed PlayerVariables; serializable lets
	 * the values be written with the player, and copyOnDeath carries them to the respawned player.
	 */
	public static final Supplier<AttachmentType<PlayerVariables>> PLAYER_VARIABLES = ATTACHMENT_TYPES.register("player_variables", () -> AttachmentType.serializable(() -> new PlayerVariables()).copyOnDeath().build());

	/**
	 * Fields are public, so a change reaches disk only when syncData or setDirty follows it and
	 * the storage next saves.
	 */
	public static class WorldVariables extends SavedData {
		public static final String DATA_NAME = "eternalpotions_worldvars";
		public boolean is_scoreboard_set = false;
		/**
		 * 1200 ticks is one minute at the game's 20 ticks per second; these defaults apply only
		 * where nothing was loaded, that is a new world or the client-side copy.
		 */
		public double hermes_grace_cooldown_time_in_ticks = 1200;
		public double atalantas_dash_cooldown_time_in_ticks = 1200;
		public double ares_bulwark_cooldown_time_in_ticks = 1200;
		public double hephaestus_ember_cooldown_time_in_ticks = 1200;
		public double poseidons_gift_cooldown_time_in_ticks = 1200;
		public double demeters_bounty_cooldown_time_in_ticks = 1200;
		public double heracles_might_cooldown_time_in_ticks = 1200;
		public double tyches_gamble_cooldown_time_in_ticks = 1200;
		public double artemis_veil_cooldown_time_in_ticks = 1200;
		public double hygieias_draught_cooldown_time_in_ticks = 1200;

		/**
		 * WorldVariables::new serves a world with nothing saved under DATA_NAME, load one that has
		 * a saved tag.
		 */
		public static SavedData.Factory<WorldVariables> factory() {
			return new SavedData.Factory<>(WorldVariables::new, WorldVariables::load);
		}

		public static WorldVariables load(CompoundTag tag) {
			WorldVariables data = new WorldVariables();
			data.read(tag);
			return data;
		}

		/**
		 * Overwrites every field, the 1200 defaults included: a key missing from the tag reads as
		 * 0, or false for the flag, so a save lacking a cooldown key loads as a 0-tick cooldown
		 * rather than 1200.
		 */
		public void read(CompoundTag nbt) {
			is_scoreboard_set = nbt.getBoolean("is_scoreboard_set");
			hermes_grace_cooldown_time_in_ticks = nbt.getDouble("hermes_grace_cooldown_time_in_ticks");
			atalantas_dash_cooldown_time_in_ticks = nbt.getDouble("atalantas_dash_cooldown_time_in_ticks");
			ares_bulwark_cooldown_time_in_ticks = nbt.getDouble("ares_bulwark_cooldown_time_in_ticks");
			hephaestus_ember_cooldown_time_in_ticks = nbt.getDouble("hephaestus_ember_cooldown_time_in_ticks");
			poseidons_gift_cooldown_time_in_ticks = nbt.getDouble("poseidons_gift_cooldown_time_in_ticks");
			demeters_bounty_cooldown_time_in_ticks = nbt.getDouble("demeters_bounty_cooldown_time_in_ticks");
			heracles_might_cooldown_time_in_ticks = nbt.getDouble("heracles_might_cooldown_time_in_ticks");
			tyches_gamble_cooldown_time_in_ticks = nbt.getDouble("tyches_gamble_cooldown_time_in_ticks");
			artemis_veil_cooldown_time_in_ticks = nbt.getDouble("artemis_veil_cooldown_time_in_ticks");
			hygieias_draught_cooldown_time_in_ticks = nbt.getDouble("hygieias_draught_cooldown_time_in_ticks");
		}

		@Override
		public CompoundTag save(CompoundTag nbt) {
			nbt.putBoolean("is_scoreboard_set", is_scoreboard_set);
			nbt.putDouble("hermes_grace_cooldown_time_in_ticks", hermes_grace_cooldown_time_in_ticks);
			nbt.putDouble("atalantas_dash_cooldown_time_in_ticks", atalantas_dash_cooldown_time_in_ticks);
			nbt.putDouble("ares_bulwark_cooldown_time_in_ticks", ares_bulwark_cooldown_time_in_ticks);
			nbt.putDouble("hephaestus_ember_cooldown_time_in_ticks", hephaestus_ember_cooldown_time_in_ticks);
			nbt.putDouble("poseidons_gift_cooldown_time_in_ticks", poseidons_gift_cooldown_time_in_ticks);
			nbt.putDouble("demeters_bounty_cooldown_time_in_ticks", demeters_bounty_cooldown_time_in_ticks);
			nbt.putDouble("heracles_might_cooldown_time_in_ticks", heracles_might_cooldown_time_in_ticks);
			nbt.putDouble("tyches_gamble_cooldown_time_in_ticks", tyches_gamble_cooldown_time_in_ticks);
			nbt.putDouble("artemis_veil_cooldown_time_in_ticks", artemis_veil_cooldown_time_in_ticks);
			nbt.putDouble("hygieias_draught_cooldown_time_in_ticks", hygieias_draught_cooldown_time_in_ticks);
			return nbt;
		}

		/**
		 * Only marks the data dirty, so the storage writes it at its next save.
		 */
		public void syncData(LevelAccessor world) {
			this.setDirty();
		}

		/**
		 * Given to any level that is not a ServerLevel; one object shared by all such callers,
		 * kept outside the data storage.
		 */
		static WorldVariables clientSide = new WorldVariables();

		/**
		 * The storage returns the instance already cached under DATA_NAME, or builds one through
		 * factory: from the saved tag if one exists, otherwise new with the defaults.
		 */
		public static WorldVariables get(LevelAccessor world) {
			if (world instanceof ServerLevel level) {
				return level.getDataStorage().computeIfAbsent(WorldVariables.factory(), DATA_NAME);
			} else {
				return clientSide;
			}
		}
	}

	/**
	 * Reached through entity.getData(PLAYER_VARIABLES), which makes the zeroed default on first
	 * use.
	 */
	public static class PlayerVariables implements INBTSerializable<CompoundTag> {
		public double hermes_grace_cooldown_keeper = 0;
		public double atalantas_dash_cooldown_keeper = 0;
		public double ares_bulwark_cooldown_keeper = 0;
		public double hephaestus_ember_cooldown_keeper = 0;
		public double poseidons_gift_cooldown_keeper = 0;
		public double demeters_bounty_cooldown_keeper = 0;
		public double heracles_might_cooldown_keeper = 0;
		public double tyches_gamble_cooldown_keeper = 0;
		public double artemis_veil_cooldown_keeper = 0;
		public double hygieias_draught_cooldown_keeper = 0;

		@Override
		public CompoundTag serializeNBT() {
			// One key per field, named as the field; deserializeNBT reads the same ten keys, and
			// an absent key reads back as 0.
			CompoundTag nbt = new CompoundTag();
			nbt.putDouble("hermes_grace_cooldown_keeper", hermes_grace_cooldown_keeper);
			nbt.putDouble("atalantas_dash_cooldown_keeper", atalantas_dash_cooldown_keeper);
			nbt.putDouble("ares_bulwark_cooldown_keeper", ares_bulwark_cooldown_keeper);
			nbt.putDouble("hephaestus_ember_cooldown_keeper", hephaestus_ember_cooldown_keeper);
			nbt.putDouble("poseidons_gift_cooldown_keeper", poseidons_gift_cooldown_keeper);
			nbt.putDouble("demeters_bounty_cooldown_keeper", demeters_bounty_cooldown_keeper);
			nbt.putDouble("heracles_might_cooldown_keeper", heracles_might_cooldown_keeper);
			nbt.putDouble("tyches_gamble_cooldown_keeper", tyches_gamble_cooldown_keeper);
			nbt.putDouble("artemis_veil_cooldown_keeper", artemis_veil_cooldown_keeper);
			nbt.putDouble("hygieias_draught_cooldown_keeper", hygieias_draught_cooldown_keeper);
			return nbt;
		}

		@Override
		public void deserializeNBT(CompoundTag nbt) {
			hermes_grace_cooldown_keeper = nbt.getDouble("hermes_grace_cooldown_keeper");
			atalantas_dash_cooldown_keeper = nbt.getDouble("atalantas_dash_cooldown_keeper");
			ares_bulwark_cooldown_keeper = nbt.getDouble("ares_bulwark_cooldown_keeper");
			hephaestus_ember_cooldown_keeper = nbt.getDouble("hephaestus_ember_cooldown_keeper");
			poseidons_gift_cooldown_keeper = nbt.getDouble("poseidons_gift_cooldown_keeper");
			demeters_bounty_cooldown_keeper = nbt.getDouble("demeters_bounty_cooldown_keeper");
			heracles_might_cooldown_keeper = nbt.getDouble("heracles_might_cooldown_keeper");
			tyches_gamble_cooldown_keeper = nbt.getDouble("tyches_gamble_cooldown_keeper");
			artemis_veil_cooldown_keeper = nbt.getDouble("artemis_veil_cooldown_keeper");
			hygieias_draught_cooldown_keeper = nbt.getDouble("hygieias_draught_cooldown_keeper");
		}

		/**
		 * Replaces whatever instance the entity held, so later getData calls return this one.
		 */
		public void syncPlayerVariables(Entity entity) {
			entity.setData(PLAYER_VARIABLES, this);
		}
	}
}
