package com.torsario.constants;

/**
 * Whether a root spawn lies on a space station or on a planet.
 */
public enum SpawnType {
	/**
	 * Every root spawn is either on a station or on a planet.
	 */
	Station,
	Planet;
}
