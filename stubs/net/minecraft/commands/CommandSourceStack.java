// Stand-in for Minecraft's CommandSourceStack, which can't be had here: it keeps what a command reads, its server and whether its output is suppressed.
package net.minecraft.commands;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
	private final MinecraftServer server;
	private final boolean silent;

	/**
	 * Keeps only the server; the game's class keeps every argument, such as entity, level and
	 * permission level.
	 */
	public CommandSourceStack(CommandSource source, Vec3 worldPosition, Vec2 rotation, ServerLevel level, int permissionLevel, String textName, Component displayName,
			MinecraftServer server, @Nullable Entity entity) {
		this(server, false);
	}

	private CommandSourceStack(MinecraftServer server, boolean silent) {
		this.server = server;
		this.silent = silent;
	}

	public CommandSourceStack withSuppressedOutput() {
		return new CommandSourceStack(server, true);
	}

	public MinecraftServer getServer() {
		return server;
	}

	public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
		if (!silent)
			System.out.println(message.get().getString());
	}

	public void sendFailure(Component message) {
		if (!silent)
			System.out.println(message.getString());
	}
}
