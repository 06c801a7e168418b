// Stand-in for Minecraft's dedicated server, which can't be had here: it loads the mod as NeoForge's loader does,
// hosts one world and its players, and takes typed commands on standard input, one a line.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MinecraftServer {
	private final Commands commands = new Commands();
	private final Map<String, String> scoreboard = new LinkedHashMap<>();
	private final ServerLevel level = new ServerLevel(this);
	private final Map<String, ServerPlayer> players = new LinkedHashMap<>();
	private final Map<String, Map<AttachmentType<?>, CompoundTag>> playerData = new HashMap<>();

	public static void main(String[] args) throws Exception {
		loadMods(Path.of(args.length > 0 ? args[0] : "target/classes"));
		MinecraftServer server = new MinecraftServer();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
			System.out.print(server.run(line.trim()));
	}

	// As NeoForge's loader: constructs each @Mod class whose id the folder's neoforge.mods.toml declares, with a mod event bus,
	// and registers each @EventBusSubscriber class on the game bus
	public static void loadMods(Path classes) throws Exception {
		String metadata = Files.readString(classes.resolve("META-INF/neoforge.mods.toml"));
		// One bus shared by every mod found; NeoForge gives each mod its own event bus.
		IEventBus modBus = BusBuilder.builder().build();
		List<Path> files;
		try (Stream<Path> walk = Files.walk(classes)) {
			files = walk.filter(file -> file.toString().endsWith(".class")).toList();
		}
		for (Path file : files) {
			String name = classes.relativize(file).toString().replace(File.separatorChar, '.').replaceFirst("\\.class$", "");
			Class<?> type = Class.forName(name, false, MinecraftServer.class.getClassLoader());
			Mod mod = type.getAnnotation(Mod.class);
			// A plain text match of modId = "id" anywhere in the file, where NeoForge parses the
			// TOML.
			if (mod != null && metadata.matches("(?s).*modId\\s*=\\s*\"" + mod.value() + "\".*"))
				type.getConstructor(IEventBus.class).newInstance(modBus);
			if (type.isAnnotationPresent(EventBusSubscriber.class))
				NeoForge.EVENT_BUS.register(type);
		}
	}

	// Runs one typed command and returns what it prints
	public String run(String line) {
		String[] args = line.split(" ");
		StringBuilder out = new StringBuilder();
		try {
			switch (args[0]) {
				case "join" -> join(args[1]);
				case "leave" -> leave(args[1]);
				case "die" -> die(args[1]);
				case "cooldown" -> player(args[1]).getCooldowns().addCooldown(new ItemStack(item(args[2])), Integer.parseInt(args[3]));
				case "tick" -> {
					for (int i = Integer.parseInt(args[1]); i > 0; i--)
						players.values().forEach(player -> {
							player.tickCount++;
							player.getCooldowns().tick();
						});
				}
				case "cooldowns" -> {
					ItemCooldowns cooldowns = player(args[1]).getCooldowns();
					DeferredRegister.ENTRIES.forEach((id, entry) -> {
						int left = entry instanceof Item item ? cooldowns.getRemainingTicks(item) : 0;
						if (left > 0)
							out.append(id).append(' ').append(left).append('\n');
					});
				}
				case "objectives" -> scoreboard.forEach((name, criterion) -> out.append(name).append(' ').append(criterion).append('\n'));
				case "restart" -> {
					List.copyOf(players.keySet()).forEach(this::leave);
					level.getDataStorage().close();
				}
				default -> throw new IllegalArgumentException();
			}
		} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
			out.append("Unknown or incomplete command: ").append(line).append('\n');
		}
		return out.toString();
	}

	private void join(String name) {
		ServerPlayer player = new ServerPlayer(level);
		player.deserializeAttachments(playerData.getOrDefault(name, Map.of()));
		players.put(name, player);
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
	}

	private void leave(String name) {
		ServerPlayer player = player(name);
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
		playerData.put(name, player.serializeAttachments(false));
		players.remove(name);
	}

	private void die(String name) {
		ServerPlayer player = player(name);
		NeoForge.EVENT_BUS.post(new LivingDeathEvent(player));
		ServerPlayer respawned = new ServerPlayer(level);
		respawned.deserializeAttachments(player.serializeAttachments(true));
		players.put(name, respawned);
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(respawned));
	}

	private ServerPlayer player(String name) {
		if (!players.containsKey(name))
			throw new IllegalArgumentException("No player was found");
		return players.get(name);
	}

	private static Item item(String id) {
		if (!(DeferredRegister.ENTRIES.get(id) instanceof Item item))
			throw new IllegalArgumentException("Unknown item");
		return item;
	}

	public Commands getCommands() {
		return commands;
	}

	// Objective names and their criteria
	public Map<String, String> getScoreboard() {
		// A plain map of objective name to criterion text; the game's getScoreboard gives a
		// ServerScoreboard.
		return scoreboard;
	}
}
