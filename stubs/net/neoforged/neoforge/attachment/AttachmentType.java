// Stand-in for NeoForge's AttachmentType, which can't be had here: data attached to an entity, made from its default and kept through its serializer.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.common.util.INBTSerializable;

public final class AttachmentType<T extends INBTSerializable<CompoundTag>> {
	private final Supplier<T> defaultValueSupplier;
	private final boolean copyOnDeath;

	private AttachmentType(Builder<T> builder) {
		this.defaultValueSupplier = builder.defaultValueSupplier;
		this.copyOnDeath = builder.copyOnDeath;
	}

	public static <S extends INBTSerializable<CompoundTag>> Builder<S> serializable(Supplier<S> defaultValueSupplier) {
		return new Builder<>(defaultValueSupplier);
	}

	public T create() {
		return defaultValueSupplier.get();
	}

	public T read(CompoundTag tag) {
		T data = create();
		data.deserializeNBT(tag);
		return data;
	}

	public boolean copyOnDeath() {
		return copyOnDeath;
	}

	public static class Builder<T extends INBTSerializable<CompoundTag>> {
		private final Supplier<T> defaultValueSupplier;
		private boolean copyOnDeath;

		private Builder(Supplier<T> defaultValueSupplier) {
			this.defaultValueSupplier = defaultValueSupplier;
		}

		/**
		 * Sets the flag without NeoForge's check that a serializer exists; here every builder
		 * comes from serializable, so one always does.
		 */
		public Builder<T> copyOnDeath() {
			this.copyOnDeath = true;
			return this;
		}

		public AttachmentType<T> build() {
			return new AttachmentType<>(this);
		}
	}
}
