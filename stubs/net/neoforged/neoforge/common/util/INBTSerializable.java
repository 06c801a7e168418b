// Stand-in for NeoForge's INBTSerializable, which can't be had here.
package net.neoforged.neoforge.common.util;

public interface INBTSerializable<T> {
	T serializeNBT();

	void deserializeNBT(T nbt);
}
