// Stand-in for Minecraft's command dispatcher, which can't be had here: it knows `scoreboard objectives add` alone.
package net.minecraft.commands;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.network.chat.Component;

public class Commands {
	private static final Pattern OBJECTIVES_ADD = Pattern.compile("/?scoreboard objectives add (\\S+) (\\S+)( .*)?");

	public void performPrefixedCommand(CommandSourceStack source, String command) {
		Matcher add = OBJECTIVES_ADD.matcher(command);
		if (!add.matches()) {
			source.sendFailure(Component.literal("Unknown or incomplete command: " + command));
			return;
		}
		Map<String, String> objectives = source.getServer().getScoreboard();
		// Accepts any criterion text as given; the game rejects unknown criteria.
		if (objectives.putIfAbsent(add.group(1), add.group(2)) != null)
			source.sendFailure(Component.literal("An objective already exists by that name"));
		else
			source.sendSuccess(() -> Component.literal("Created new objective [" + add.group(1) + "]"), true);
	}
}
