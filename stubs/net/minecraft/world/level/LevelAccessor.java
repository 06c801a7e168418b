// Stand-in for Minecraft's LevelAccessor, which can't be had here.
package net.minecraft.world.level;

public interface LevelAccessor {
}
