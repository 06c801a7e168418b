// Stand-in for Minecraft's chat Component, which can't be had here: plain text.
package net.minecraft.network.chat;

public record Component(String text) {
	public static Component literal(String text) {
		return new Component(text);
	}

	public String getString() {
		return text;
	}
}
