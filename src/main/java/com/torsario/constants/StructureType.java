package com.torsario.constants;

/**
 * Kinds of generated structure sites.
 */
public enum StructureType {
	Outpost,
	Village,
	Town,
	City,
	Ruin;
	//TODO:add ability for users to determine weighting of structures (ie how likely they are to appear) per race or planet
	//TODO:make a queen spawner plugin
}
