package com.torsario.constants;

/**
 * Resource textures are set as a skin texture path, Web textures as a skin URL.
 */
public enum NpcTextureType {
	Resource,
	Web;
}
