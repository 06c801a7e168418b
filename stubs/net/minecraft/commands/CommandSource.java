// Stand-in for Minecraft's CommandSource, which can't be had here.
package net.minecraft.commands;

public interface CommandSource {
	CommandSource NULL = new CommandSource() {
	};
}
