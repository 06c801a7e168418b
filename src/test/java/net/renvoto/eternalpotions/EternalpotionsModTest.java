/*
 * Each test builds a fresh server, runs text commands and checks what they print.
 * assertCooldownsKeptAcross gives two potions 1200-tick cooldowns, lets 200 ticks pass, runs a
 * passage of commands, then expects 999 to 1000 ticks left on both and none on ares_bulwark. The
 * tests cover death, leaving and rejoining in both orders, scoreboard objectives made once per
 * world, and a cooldown that ran out not coming back after death.
 */
package net.renvoto.eternalpotions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.server.MinecraftServer;

// The mod's jobs, driven through the stand-in server's typed commands on a new world each
class EternalpotionsModTest {
	/**
	 * Full ids, as the cooldown and cooldowns commands take and print them.
	 */
	private static final String HERMES_GRACE = "eternalpotions:hermes_grace", ATALANTAS_DASH = "eternalpotions:atalantas_dash";
	private MinecraftServer server;

	@BeforeAll
	static void loadMod() throws Exception {
		// Once per class: constructs the mod from the compiled classes, whose
		// META-INF/neoforge.mods.toml must declare the eternalpotions id.
		MinecraftServer.loadMods(Path.of("target/classes"));
	}

	@BeforeEach
	void startServer() {
		// Tests call this again midway to start over on a new world with no players or saved data.
		server = new MinecraftServer();
	}

	/**
	 * A command must print nothing; any message, such as Unknown or incomplete command, fails the
	 * test and names the command.
	 */
	private void run(String... commands) {
		for (String command : commands)
			assertEquals("", server.run(command), command);
	}

	/**
	 * Parses id and ticks from each printed line; only items with ticks left are printed, so an
	 * empty map means no cooldowns.
	 */
	private Map<String, Integer> cooldowns(String name) {
		Map<String, Integer> left = new HashMap<>();
		for (String line : server.run("cooldowns " + name).lines().toList())
			left.put(line.split(" ")[0], Integer.parseInt(line.split(" ")[1]));
		return left;
	}

	private void assertCooldownsKeptAcross(String... passage) {
		// 200 of the 1200 ticks pass here, so a cooldown kept across the passage reads 1000.
		run("join alex", "cooldown alex " + HERMES_GRACE + " 1200", "cooldown alex " + ATALANTAS_DASH + " 1200", "tick 200");
		run(passage);
		Map<String, Integer> left = cooldowns("alex");
		for (String potion : new String[] {HERMES_GRACE, ATALANTAS_DASH})
			assertTrue(left.getOrDefault(potion, 0) >= 999 && left.get(potion) <= 1000, potion + ": " + left);
		assertFalse(left.containsKey("eternalpotions:ares_bulwark"), left.toString());
	}

	@Test
	void deathKeepsPotionCooldowns() {
		assertCooldownsKeptAcross("die alex");
		// A new world, so the second passage runs on a player who has not yet died.
		startServer();
		assertCooldownsKeptAcross("leave alex", "join alex", "die alex");
	}

	@Test
	void loggingOutKeepsPotionCooldowns() {
		assertCooldownsKeptAcross("leave alex", "join alex");
		startServer();
		assertCooldownsKeptAcross("die alex", "leave alex", "join alex");
	}

	@Test
	void scoreboardIsSetUpOncePerWorld() {
		run("join alex");
		assertEquals(Map.of("SprintDistance", "minecraft.custom:minecraft.sprint_one_cm", "WalkDistance", "minecraft.custom:minecraft.walk_one_cm", "JumpCount",
				"minecraft.custom:minecraft.jump", "FishCaught", "minecraft.custom:minecraft.fish_caught", "VillagerTrades",
				"minecraft.custom:minecraft.traded_with_villager", "BowKills", "dummy"), server.getScoreboard());
		server.getScoreboard().remove("BowKills");
		// BowKills was removed by hand; another player's join, a restart and a rejoin must not
		// recreate it.
		run("join steve", "restart", "join alex");
		assertFalse(server.getScoreboard().containsKey("BowKills"));
	}

	@Test
	void cooldownThatRanOutBeforeDeathIsNotRestored() {
		// 200 plus 1000 ticks use up the whole 1200, and the rejoin between them must not restart
		// the count, so nothing is left.
		run("join alex", "cooldown alex " + HERMES_GRACE + " 1200", "cooldown alex " + ATALANTAS_DASH + " 1200", "tick 200", "leave alex", "join alex", "tick 1000");
		assertEquals(Map.of(), cooldowns("alex"));
		run("cooldown alex " + HERMES_GRACE + " 1200", "die alex");
		// The fresh cooldown survives death at the full 1200, while the expired atalantas_dash one
		// stays gone.
		assertEquals(Map.of(HERMES_GRACE, 1200), cooldowns("alex"));
	}
}
