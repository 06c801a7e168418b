// Stand-in for Minecraft's DimensionDataStorage, which can't be had here: a level's live SavedData, and what was saved of it.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
	private final Map<String, SavedData> cache = new HashMap<>();
	private final Map<String, CompoundTag> saved = new HashMap<>();

	@SuppressWarnings("unchecked")
	public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
		return (T) cache.computeIfAbsent(name, key -> saved.containsKey(key) ? factory.deserializer().apply(saved.get(key)) : factory.constructor().get());
	}

	// As the server stops: each dirty data is saved, and read back through its factory on the next computeIfAbsent
	public void close() {
		cache.forEach((name, data) -> {
			if (data.isDirty())
				saved.put(name, data.save(new CompoundTag()));
		});
		cache.clear();
	}
}
