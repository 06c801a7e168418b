// Stand-in for NeoForge's DeferredRegister, which can't be had here; ENTRIES stands for the game's registries, by id.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
	public static final Map<String, Object> ENTRIES = new LinkedHashMap<>();
	private final String namespace;
	private final Map<DeferredHolder<T, ?>, Supplier<?>> entries = new LinkedHashMap<>();

	private DeferredRegister(String namespace) {
		this.namespace = namespace;
	}

	/**
	 * registryKey is ignored, unlike in NeoForge.
	 */
	public static <T> DeferredRegister<T> create(String registryKey, String namespace) {
		return new DeferredRegister<>(namespace);
	}

	public static Items createItems(String modid) {
		return new Items(modid);
	}

	/**
	 * Duplicate names are not rejected here, unlike NeoForge.
	 */
	public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> sup) {
		return add(new DeferredHolder<>(namespace + ":" + name), sup);
	}

	private <H extends DeferredHolder<T, ?>> H add(H holder, Supplier<?> sup) {
		entries.put(holder, sup);
		return holder;
	}

	// NeoForge makes the entries when the mod bus fires its RegisterEvent; this stand-in makes them as it is handed the bus
	public void register(IEventBus bus) {
		entries.forEach((holder, sup) -> ENTRIES.put(holder.id, holder.value = sup.get()));
	}

	public static class Items extends DeferredRegister<Item> {
		private Items(String namespace) {
			super(namespace);
		}

		public DeferredItem<Item> registerSimpleItem(String name) {
			return super.add(new DeferredItem<>(super.namespace + ":" + name), Item::new);
		}
	}
}
