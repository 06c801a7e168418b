// Stand-in for Minecraft's Entity, with NeoForge's data attachments, which can't be had here.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.util.INBTSerializable;

public class Entity {
	private final LevelAccessor level;
	private final Map<AttachmentType<?>, INBTSerializable<CompoundTag>> attachments = new HashMap<>();
	/**
	 * Nothing sets these, so getX, getY and getZ always give 0, unlike a game entity, which moves.
	 */
	private double x, y, z;
	public int tickCount;

	public Entity(LevelAccessor level) {
		this.level = level;
	}

	public LevelAccessor level() {
		return level;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	@SuppressWarnings("unchecked")
	public <T extends INBTSerializable<CompoundTag>> T getData(Supplier<AttachmentType<T>> type) {
		return (T) attachments.computeIfAbsent(type.get(), AttachmentType::create);
	}

	public <T extends INBTSerializable<CompoundTag>> void setData(Supplier<AttachmentType<T>> type, T data) {
		attachments.put(type.get(), data);
	}

	// Written through each attachment's serializer: all of them, or those copied onto a respawned player
	public Map<AttachmentType<?>, CompoundTag> serializeAttachments(boolean onlyCopiedOnDeath) {
		Map<AttachmentType<?>, CompoundTag> tags = new HashMap<>();
		attachments.forEach((type, data) -> {
			if (!onlyCopiedOnDeath || type.copyOnDeath())
				tags.put(type, data.serializeNBT());
		});
		return tags;
	}

	public void deserializeAttachments(Map<AttachmentType<?>, CompoundTag> tags) {
		tags.forEach((type, tag) -> attachments.put(type, type.read(tag)));
	}
}
