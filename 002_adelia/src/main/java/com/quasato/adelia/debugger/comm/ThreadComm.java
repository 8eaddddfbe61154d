package com.quasato.adelia.debugger.comm;

/**
 * Thread de communication : traite un a un les ordres de la file d'attente.
 * Il demarre a sa construction.
 */
class ThreadComm extends Thread {

	private FileAttenteComm file;

	ThreadComm(FileAttenteComm file) {
		super("ThreadComm");
		this.file = file;
		setDaemon(true);
		start();
	}

	/**
	 * Demande l'arret du thread : l'ordre de fin vide la file et passe en tete.
	 */
	void stopperSVP() {
		file.ajouter(new OrdreFinDebogueur());
	}

	public void run() {
		while (true) {
			Ordre ordre;
			try {
				ordre = file.retirer();
			}
			catch (InterruptedException e) {
				return;
			}
			if (ordre instanceof OrdreFinDebogueur) return;
			try {
				ordre.traiter();
			}
			catch (Exception e) {
				InfosIHMComm.afficheERROR_MSG(e.toString());
				InfosIHMComm.notifException();
			}
		}
	}

}
