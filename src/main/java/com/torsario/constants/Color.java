package com.torsario.constants;

/**
 * Race colours, used for factions and quest marks. getNumber() is the 0xRRGGBB value.
 */
public enum Color {
	/**
	 * Values are 24-bit with no alpha. For example, LIGHT_BLUE 0x87CEFA is red 0x87, green 0xCE
	 * and blue 0xFA.
	 */
	WHITE(0xFFFFFF),
	YELLOW(0xFFFF00),
	PURPLE(0x800080),
	GRAY(0x808080),
	LIGHT_BLUE(0x87CEFA),
	BLACK(0x000000),
	DARK_GREEN(0x006400),
	DARK_BROWN(0x5C4033);
	
	private int number;
	
	Color(int number) {
		this.number = number;
	}
	
	public int getNumber() {
		return number;
	}
}
