package com.torsario.constants;

public enum NpcGender {
	/**
	 * Male is the only gender defined.
	 */
	MALE;
}
