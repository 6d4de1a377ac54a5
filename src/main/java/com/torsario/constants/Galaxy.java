package com.torsario.constants;

import net.minecraft.util.math.BlockPos;

import zmaster587.advancedRocketry.dimension.DimensionManager;
import zmaster587.advancedRocketry.dimension.DimensionProperties;

/**
 * Galaxies are told apart by the two-letter code that ends an Advanced Rocketry planet name
 * (characters 7-8 of the 9-character address, as the galaxy lookups use it).
 */
public enum Galaxy {
	/**
	 * Codes are compared case-sensitively, and the first match in declaration order wins, so codes
	 * must stay unique.
	 */
	MilkyWay("PL"),
	Pegasus("ML"),
	Alterran("HO"),
	Ida("IL"),
	Destiny("1D"),
	Othala("OL"),
	/**
	 * The space between the galaxies has no code: any name without a known code, and any
	 * dimension Advanced Rocketry does not know, lies here.
	 */
	GalacticVoid(null);
	
	private String identifier;
	
	Galaxy(String identifier) {
		this.identifier = identifier;
	}
	
	public String getIdentifier() {
		return identifier;
	}
	
	/**
	 * Never returns null; GalacticVoid when the name is null, too short or has no known code.
	 */
	public static Galaxy forAddress(String planetName) {
		// substring(7, 9) needs at least nine characters. For example, in "ABCDEFGPL" characters
		// 7-8 are "PL", which is MilkyWay.
		if (planetName != null && planetName.length() >= 9) {
			for (Galaxy galaxy : values()) {
				// GalacticVoid's null identifier is skipped here, so it is reached only by the
				// fall-through.
				if (galaxy.identifier != null && galaxy.identifier.equals(planetName.substring(7, 9)))
					return galaxy;
			}
		}
		return GalacticVoid;
	}
	
	/**
	 * Goes through the planet the position belongs to, so a station counts as the galaxy of the
	 * planet Advanced Rocketry places it at.
	 */
	public static Galaxy forDimensionId(int dim, BlockPos pos) {
		// A null result means Advanced Rocketry does not know the dimension, which gives
		// GalacticVoid.
		DimensionProperties props = DimensionManager.getEffectiveDimId(dim, pos);
		return forAddress(props != null ? props.getName() : null);
	}
}
