package com.quasato.adelia.debugger.server;

/**
 * Cet objet est lancé par un processus lorsqu'il doit être
 * détruit par le menu stop de debug. Le thread se contente
 * de s'arrêter.
 *
 */
public class DebugStop extends Error {
	private static final long serialVersionUID = 663205479095602564L;
	private String threadId = null;

	/**
	 * Extends Error so it passes through catch (Exception) blocks and can end the thread.
	 */
	public DebugStop(String threadId) {
		this.threadId = threadId;
	}

	public String getMessage() {
		// Shows "null" when no thread id was given.
		return "Thread stopped by debugger " + this.threadId;
	}
}
