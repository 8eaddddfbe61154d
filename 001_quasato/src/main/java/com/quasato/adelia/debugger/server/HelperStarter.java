package com.quasato.adelia.debugger.server;

/**
 * Classe utilitaire pour la gestion des stratégies de démarrage
 * d'un thread après construction.
 *
 */
public class HelperStarter extends Thread {
	/**
	 * L'objet de synchronisation à attendre
	 */
	public static Object threadMonitor = new Object();

	/**
	 * Le thread que l'on peut potentiellement démarrer
	 * dans la construction de certains objets complexes
	 */
	public static Thread threadToStart = null;

	/**
	 * Default constructor
	 */
	public HelperStarter() {
		// A daemon thread, so this endless loop does not keep the JVM alive.
		this.setDaemon(true);
		this.setName("HelperStarter Thread");
		this.start();
	}

	/**
	 * Implantation de la synchronisation de la classe
	 */
	public void run() {
		while (true) {
			synchronized (HelperStarter.threadMonitor) {
				try {
					// Waits only when nothing is pending, so a thread set before the wait is not
					// missed; the check below also covers a wakeup with nothing set.
					if (HelperStarter.threadToStart == null) {
						HelperStarter.threadMonitor.wait();
					}
				} catch (Exception e) {}

				if (HelperStarter.threadToStart != null) {
					try {
						// Failures from start, such as a thread already started, are ignored; the
						// slot is cleared either way.
						HelperStarter.threadToStart.start();
					} catch (Throwable t2) {}
					HelperStarter.threadToStart = null;
				}
			}
		}
	}

}
