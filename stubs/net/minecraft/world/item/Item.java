// Stand-in for Minecraft's Item, which can't be had here: the potions are plain items.
package net.minecraft.world.item;

public class Item {
}
