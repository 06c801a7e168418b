/*
 * Entry point the loader constructs with the mod event bus; it hooks the item and attachment-type
 * registers onto that bus so their entries get registered.
 */
package net.renvoto.eternalpotions;

import net.renvoto.eternalpotions.network.EternalpotionsModVariables;
import net.renvoto.eternalpotions.init.EternalpotionsModItems;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod(EternalpotionsMod.MODID)
public class EternalpotionsMod {
	public static final String MODID = "eternalpotions";

	public EternalpotionsMod(IEventBus modEventBus) {
		EternalpotionsModItems.REGISTRY.register(modEventBus);
		EternalpotionsModVariables.ATTACHMENT_TYPES.register(modEventBus);
	}
}
