/*
 *    MCreator note: This file will be REGENERATED on each build.
 */
package net.renvoto.eternalpotions.init;

import net.renvoto.eternalpotions.EternalpotionsMod;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Ten potions, each registered as a plain Item with default properties and no behaviour of its
 * own; the cooldown fields in EternalpotionsModVariables use the same ten names.
 */
public class EternalpotionsModItems {
	/**
	 * Holds entries until EternalpotionsMod registers it on the mod bus; every id is placed under
	 * the eternalpotions namespace, so the first becomes eternalpotions:hermes_grace.
	 */
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems(EternalpotionsMod.MODID);
	/**
	 * A DeferredItem refers to its Item only once registration has run; calling get on it earlier
	 * fails.
	 */
	public static final DeferredItem<Item> HERMES_GRACE = REGISTRY.registerSimpleItem("hermes_grace");
	public static final DeferredItem<Item> ATALANTAS_DASH = REGISTRY.registerSimpleItem("atalantas_dash");
	public static final DeferredItem<Item> ARES_BULWARK = REGISTRY.registerSimpleItem("ares_bulwark");
	public static final DeferredItem<Item> HEPHAESTUS_EMBER = REGISTRY.registerSimpleItem("hephaestus_ember");
	public static final DeferredItem<Item> POSEIDONS_GIFT = REGISTRY.registerSimpleItem("poseidons_gift");
	public static final DeferredItem<Item> DEMETERS_BOUNTY = REGISTRY.registerSimpleItem("demeters_bounty");
	public static final DeferredItem<Item> HERACLES_MIGHT = REGISTRY.registerSimpleItem("heracles_might");
	public static final DeferredItem<Item> TYCHES_GAMBLE = REGISTRY.registerSimpleItem("tyches_gamble");
	public static final DeferredItem<Item> ARTEMIS_VEIL = REGISTRY.registerSimpleItem("artemis_veil");
	public static final DeferredItem<Item> HYGIEIAS_DRAUGHT = REGISTRY.registerSimpleItem("hygieias_draught");
}
