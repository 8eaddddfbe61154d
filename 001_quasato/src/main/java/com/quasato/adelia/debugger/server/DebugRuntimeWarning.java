package com.quasato.adelia.debugger.server;

import com.quasato.adelia.common.RunAdelException;

/**
 * Classe exception lancée lorsqu'un warning d'exécution
 * surgit en debug.
 *
 */
public class DebugRuntimeWarning extends RunAdelException {
	String program;
	int line;
	int kind;
	int error;

	/**
	 * Constructeur de la classe.
	 *
	 * @param program String le chemin du programme
	 * @param line int la ligne où a eu lieu l'exception
	 * @param kind int le type de la sévérité de l'exception
	 * @param error int le num d'erreur
	 * @param message String le messaqe associé
	 */
	public DebugRuntimeWarning(
		String program,
		int line,
		int kind,
		int error,
		String message) {
		// The message goes to the superclass; program, line, kind and error stay package-visible
		// for the debugger classes.
		super(message);
		this.program = program;
		this.line = line;
		this.kind = kind;
		this.error = error;
	}
}
