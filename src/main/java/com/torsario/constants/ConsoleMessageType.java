package com.torsario.constants;

/**
 * Severity of a console line; CoreAPI.sendConsoleEntry prints the name in brackets.
 */
public enum ConsoleMessageType {
	/**
	 * The constant name is printed as is, e.g. "[WARNING]", so renaming one changes log output.
	 */
	DEBUG,
	FINE,
	INFO,
	WARNING,
	SEVERE;
}
