package com.torsario.constants;

/**
 * What an audit log entry is about.
 */
public enum AuditCategory {
	/**
	 * Player entries are the only category defined.
	 */
	PLAYER;
}
